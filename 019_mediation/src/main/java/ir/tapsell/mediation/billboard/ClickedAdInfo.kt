/*
 * Holds an ad id together with an element tag, compared by value.
 */
package ir.tapsell.mediation.billboard

internal data class ClickedAdInfo(
    val adId: String,
    val elementTag: String
)
