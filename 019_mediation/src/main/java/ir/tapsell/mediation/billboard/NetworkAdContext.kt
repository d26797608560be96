/*
 * Groups the billboard manager with the AdHolder where fetched ads are stored.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdHolder

internal class NetworkAdContext(val networkCourier: BillboardManager, val adHolder: AdHolder)
