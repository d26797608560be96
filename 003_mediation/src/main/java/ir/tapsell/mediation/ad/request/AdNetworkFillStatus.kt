package ir.tapsell.mediation.ad.request

/**
 * The outcome of one network's turn in a waterfall.
 */
enum class AdNetworkFillStatus {
    FILLED,
    FAILED,
    UNREACHED,
    LATE_FILL,
}
