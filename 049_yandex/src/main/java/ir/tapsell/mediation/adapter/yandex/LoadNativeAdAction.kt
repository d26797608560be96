/*
 * Function object that starts one native ad load through the network SDK. It builds a loader and
 * attaches a NativeAdLoadCallback bound to the owning adapter, ad unit id and request listener. It
 * then requests an ad for the request's zone id with automatic image loading turned on.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

internal class LoadNativeAdAction(
    private val activity: Activity?,
    private val owner: YandexNativeAdapter,
    private val request: AdapterRequest.Native,
    private val adUnitId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {
    override fun invoke() {
        // Falls back to the adapter's own context when no activity is supplied.
        val loader = NativeAdLoader(activity ?: owner.context)
        // The callback is attached before loadAd so that it is already in place when the load
        // starts.
        loader.setNativeAdLoadListener(
            NativeAdLoadCallback(
                adapter = owner,
                adUnitId = adUnitId,
                loader = loader,
                listener = listener
            )
        )
        // Create Native Ad Request configuration
        loader.loadAd(
            NativeAdRequestConfiguration.Builder(request.zoneId)
                .setShouldLoadImagesAutomatically(true)
                .build()
        )
    }
}
