package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdHolder

/**
 * Groups the network courier with the holder that stores fetched ads.
 */
class AdRequestContext(
    val networkCourier: NetworkCourier,
    val adHolder: AdHolder
)
