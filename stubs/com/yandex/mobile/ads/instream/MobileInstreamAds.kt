/*
 * Stand-in for the Yandex Mobile Ads SDK's instream settings (not served), with the member the
 * Yandex adapter calls: whether ad groups are preloaded, kept as set.
 */
package com.yandex.mobile.ads.instream

object MobileInstreamAds {
    var isAdGroupPreloading = false
        private set

    fun setAdGroupPreloading(enabled: Boolean) {
        isAdGroupPreloading = enabled
    }
}
