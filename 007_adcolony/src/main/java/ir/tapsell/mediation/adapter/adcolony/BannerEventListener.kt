/*
 * Forwards a shown AdColony banner's show and click callbacks to the mediation ad state listener,
 * each posted to cpuExecutor. The banner adapter's showAd attaches this listener in place of the
 * request listener, so a later fill callback arrives here too.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Listener for Adcolony banner ads dispatching events.
 *
 * A repeated fill callback on a shown banner is only logged.
 */
internal class BannerEventListener(
    private val adStateListener: AdapterAdStateListener.Banner,
    private val adapter: AdcolonyBannerAdapter,
    private val adId: String
) : AdColonyAdViewListener() {

    /**
     * The SDK's show callback is reported as the impression.
     */
    override fun onShow(ad: AdColonyAdView) {
        cpuExecutor { adStateListener.onAdImpression() }
    }

    override fun onClicked(ad: AdColonyAdView) {
        cpuExecutor { adStateListener.onAdClicked() }
    }

    /**
     * The ad is already stored in the adapter by this point, so nothing is updated.
     */
    override fun onRequestFilled(ad: AdColonyAdView) {
        cpuExecutor {
            Tlog.warn(
                "Adcolony",
                "${adapter.type} ad filled callback was called more than once.",
                "Id" to adId
            )
        }
    }

}
