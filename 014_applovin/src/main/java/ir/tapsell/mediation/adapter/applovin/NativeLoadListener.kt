/*
 * Receives the load result of one MaxNativeAdLoader for one placement id. On success it stores the
 * loader and ad in the adapter's ads map and reports success; on failure it reports the formatted
 * error. Both paths pass the waterfall through the adapter's WaterfallMapper.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class NativeLoadListener(
    private val adapter: ApplovinNativeAdapter,
    private val placementId: String,
    private val loader: MaxNativeAdLoader,
    private val listener: AdNetworkRequestListener,
) : MaxNativeAdListener() {
    override fun onNativeAdLoaded(
        adView: MaxNativeAdView?, ad: MaxAd
    ) {
        cpuExecutor {
            // Stored before onSuccess, so showAd can find the ad as soon as success is reported.
            adapter.ads[placementId] = ApplovinNativeAdapter.ApplovinNativeAd(loader, ad)
            listener.onSuccess(
                placementId, adapter.infoAdapter.map(ad.waterfall)
            )
        }
    }

    override fun onNativeAdLoadFailed(
        adUnitId: String, error: MaxError
    ) {
        // Runs on the callback thread, unlike success, and stores nothing.
        listener.onFailure(
            placementId, formatError(error), adapter.infoAdapter.map(error.waterfall)
        )
    }
}
