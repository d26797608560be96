/*
 * Groups one billboard ad's id, ad type, pages, reward pages and action callbacks.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType

class BillboardAdData(
    val id: String,
    val type: AdType,
    val pages: List<AdPage>,
    val rewardPages: List<RewardPage>,
    val callbacks: List<ActionCallback>
)
