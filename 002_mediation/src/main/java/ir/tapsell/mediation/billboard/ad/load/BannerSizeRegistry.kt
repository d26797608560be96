/*
 * Pairs a BannerAdSizeHolder with an insertion-ordered, untyped map named entries.
 */
package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.internal.BannerAdSizeHolder

internal class BannerSizeRegistry(val bannerAdSizeHolder: BannerAdSizeHolder) {
    val entries = LinkedHashMap<Any, Any>()
}
