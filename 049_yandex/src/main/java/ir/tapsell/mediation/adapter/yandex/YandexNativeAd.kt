/*
 * Pairs a loaded native ad with the loader that produced it.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoader

data class YandexNativeAd(val loader: NativeAdLoader, val ad: NativeAd)
