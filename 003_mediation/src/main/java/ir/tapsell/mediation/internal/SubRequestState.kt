package ir.tapsell.mediation.internal

/**
 * Pairs a sub-request id with its WaterfallTracker. Equality compares both fields.
 */
data class SubRequestState(
    val id: String,
    val state: WaterfallTracker,
)
