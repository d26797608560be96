/*
 * Forwards AppLovin MAX banner callbacks for one mediation request into the adapter that created
 * it. A successful load stores the view in the adapter's bannerViews and reports success. A failed
 * load reports failure with the mapped waterfall. Display, click and display-failure events are
 * pushed into the adapter's per-request relays that showAd subscribes to. Each handler runs its
 * body through cpuExecutor, and hidden, expanded and collapsed events are ignored.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

class ApplovinBannerAdListener(
    val adapter: ApplovinBannerAdapter,
    val requestId: String,
    val adView: MaxAdView,
    val requestListener: AdNetworkRequestListener,
) : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        cpuExecutor {
            // The view is stored before onSuccess runs in the same block, so a showAd triggered by
            // that success finds it under requestId instead of throwing AdNotFoundException.
            adapter.bannerViews[requestId] = adView
            requestListener.onSuccess(
                requestId, adapter.infoAdapter.map(ad.waterfall)
            )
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

    override fun onAdDisplayed(ad: MaxAd) {
        cpuExecutor {
            adapter.impressionSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
        cpuExecutor {
            adapter.clickedSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        cpuExecutor {
            adapter.failureSubjects.fetchOrCreate(requestId).accept(formatError(error))
        }
    }

    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }
}
