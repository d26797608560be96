package ir.tapsell.mediation.ad.show

/**
 * How the showing of a closable ad ended. The bridges send the ordinal, so the order is fixed.
 */
enum class AdShowCompletionState {
    UNKNOWN,
    SKIPPED,
    COMPLETED,
}
