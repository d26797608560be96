/*
 * Holds a Yandex banner view together with its banner size as one value.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView

data class YandexBannerAd(val view: BannerAdView, val size: BannerAdSize)
