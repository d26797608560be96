/*
 * Groups an ad's id and type with its pages, its reward pages and its callbacks.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType

internal class AdPages(
    val id: String,
    val type: AdType,
    val pages: ArrayList<AdPage>,
    val rewardPages: List<AdPage>,
    val callbacks: List<AdCallback>
)
