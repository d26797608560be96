package ir.tapsell.mediation.ad

/**
 * The ad formats a zone can serve. The name is what goes into requests and reports.
 */
enum class AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE,
    PRE_ROLL,
    APP_OPEN,
    REWARDED_VIDEO,
}
