/*
 * Holds an ad id with an element tag; equality compares both strings.
 */
package ir.tapsell.mediation.billboard.internal

internal data class ClickedAdInfo(
    val adId: String,
    val elementTag: String
)
