/*
 * Pairs the id of an ad with a message that describes its failure.
 */
package ir.tapsell.mediation.billboard.internal

data class FailedAdInfo(
    val adId: String,
    val message: String
)
