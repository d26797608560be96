package ir.tapsell.mediation

/**
 * Whether a request's waterfall ended with an ad, as its fill and refill reports give it.
 */
enum class AdFillStatus {
    FILLED,
    FAILURE,
}
