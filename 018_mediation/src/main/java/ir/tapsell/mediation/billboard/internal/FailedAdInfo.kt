/*
 * Immutable pair of an ad id and a failure message, compared by value.
 */
package ir.tapsell.mediation.billboard.internal

internal data class FailedAdInfo(
    val adId: String,
    val message: String,
)
