/*
 * Receives the load result of one MaxInterstitialAd and reports it for one mediation request id.
 * On success it stores the ad in the adapter's loadedAds, then reports the mapped waterfall. On
 * failure it reports the formatted error and waterfall and stores nothing. Display callbacks are
 * empty because showAd swaps in a different listener.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class InterstitialListener(
    val adapter: ApplovinInterstitialAdapter,
    val zoneId: String,
    val ad: MaxInterstitialAd,
    val listener: AdNetworkRequestListener,
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        cpuExecutor {
            // The ad is stored before onSuccess, so showAd can already find it once success is
            // reported.
            adapter.loadedAds[zoneId] = this.ad
            listener.onSuccess(zoneId, adapter.infoAdapter.map(ad.waterfall))
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdLoadFailed(ad: String, error: MaxError) {
        cpuExecutor {
            listener.onFailure(zoneId, formatError(error), adapter.infoAdapter.map(error.waterfall))
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
}
