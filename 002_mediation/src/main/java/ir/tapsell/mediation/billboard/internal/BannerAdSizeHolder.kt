/*
 * The banner size each loaded banner ad was requested with, by ad id; BannerAdView lays the banner
 * out in it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.BannerSize

internal class BannerAdSizeHolder {
    val sizes = LinkedHashMap<String, BannerSize>()
}
