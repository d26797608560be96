package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyZone
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Listener for Adcolony banner ads being fetched.
 *
 * Results are stored in the adapter and reported on the cpu executor.
 */
internal class BannerRequestListener(
    private val adapter: AdcolonyBannerAdapter,
    private val adId: String,
    private val requestListener: AdNetworkRequestListener
) : AdColonyAdViewListener() {

    /**
     * The view is stored before onSuccess, so a showAd triggered by that success finds it.
     */
    override fun onRequestFilled(ad: AdColonyAdView) {
        cpuExecutor {
            adapter.views[adId] = ad
            requestListener.onSuccess(adId, listOf())
        }
    }

    /**
     * No fill stores nothing and reports failure for this id with an empty message.
     */
    override fun onRequestNotFilled(zone: AdColonyZone) {
        cpuExecutor {
            requestListener.onFailure(adId, "", listOf())
        }
    }
}
