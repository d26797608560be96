/*
 * Pairs a sub-request id with its state, compared by value.
 */
package ir.tapsell.mediation.internal

internal data class SubRequestState(
    val id: String,
    val state: RequestState,
)
