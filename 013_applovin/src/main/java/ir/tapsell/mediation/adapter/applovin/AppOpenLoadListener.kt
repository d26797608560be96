/*
 * Reports the load result of one app-open ad for its own request id. A loaded ad is added to the
 * adapter's loadedAds, and success is reported with the mapped waterfall. A failed load reports
 * the formatted error and the error's waterfall. The listener ignores display callbacks.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class AppOpenLoadListener(
    private val adapter: ApplovinAppOpenAdapter,
    private val requestId: String,
    private val appOpenAd: MaxAppOpenAd,
    private val requestListener: AdNetworkRequestListener
) : MaxAdListener {

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    override fun onAdLoaded(ad: MaxAd) {

        cpuExecutor {
            // The ad is stored before onSuccess, so a show started from that callback can find it.
            adapter.loadedAds[requestId] = appOpenAd
            requestListener.onSuccess(requestId, adapter.infoAdapter.map(ad.waterfall))
        }
    }

    override fun onAdLoadFailed(ad: String, error: MaxError) {

        cpuExecutor {
            requestListener.onFailure(
                requestId,
                formatError(error),
                adapter.infoAdapter.map(error.waterfall)
            )
        }
    }
}
