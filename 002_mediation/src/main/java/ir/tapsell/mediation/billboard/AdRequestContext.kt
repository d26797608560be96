/*
 * Pairs the repository with the registry where fetched ads and banner sizes are stored.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.BannerSizeRegistry
import ir.tapsell.mediation.billboard.internal.BillboardRepository

internal class AdRequestContext(
    val networkCourier: BillboardRepository,
    val adHolder: BannerSizeRegistry
)
