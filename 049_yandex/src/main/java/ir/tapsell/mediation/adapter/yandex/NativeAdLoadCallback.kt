/*
 * Receives the SDK's native load result and handles it on the CPU executor. On success it stores
 * the loader and ad in the adapter's nativeAds map under the ad unit id, then reports success. On
 * failure it reports the converted error message.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class NativeAdLoadCallback(
    private val adapter: YandexNativeAdapter,
    private val adUnitId: String,
    private val loader: NativeAdLoader,
    private val listener: AdNetworkRequestListener,
) : NativeAdLoadListener {
    override fun onAdLoaded(nativeAd: NativeAd) = cpuExecutor {
        // A second successful load for the same ad unit id replaces the earlier entry.
        adapter.nativeAds[adUnitId] = YandexNativeAd(loader, nativeAd)
        listener.onSuccess(adUnitId, emptyList())
    }

    override fun onAdFailedToLoad(error: AdRequestError) = cpuExecutor {
        listener.onFailure(adUnitId, error.toFailureMessage(), emptyList())
    }
}
