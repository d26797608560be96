/*
 * Groups an ad's id and type with its pages, the tags of its reward pages and its callbacks.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.callback.Callback

internal class AdPages(
    val id: String,
    val type: AdType,
    val pages: ArrayList<AdPage>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>
)
