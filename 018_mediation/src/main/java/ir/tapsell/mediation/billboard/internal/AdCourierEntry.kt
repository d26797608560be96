/*
 * Pairs a billboard repository with the holder receiving fetched ads.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdHolder

class AdCourierEntry(
    val networkCourier: BillboardRepository,
    val adHolder: AdHolder
)
