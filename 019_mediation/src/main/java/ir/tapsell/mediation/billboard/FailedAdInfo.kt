package ir.tapsell.mediation.billboard

/**
 * Pairs an ad id with the message describing why it failed.
 */
data class FailedAdInfo(val adId: String, val message: String)
