/*
 * Loads and shows rewarded ads through an AdcolonyInterstitialAdapter created with
 * AdType.REWARDED, using the same per-request-id loader loop as the interstitial adapter. showAd
 * registers a reward listener with the AdColony SDK before asking the adapter to show the ad, so
 * the reward callback is in place before playback can begin.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Activity
import com.adcolony.sdk.AdColony
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

class AdcolonyRewardedAdapter : RewardedAdapter() {
    private val adapter = AdcolonyInterstitialAdapter(AdType.REWARDED)

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        for (mediationRequestId in request.mediationRequestIds) {
            val adLoader = AdcolonyAdLoader(
                request.zoneId,
                adapter,
                mediationRequestId,
                listener
            )

            uiExecutor(adLoader)
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // The reward listener is set on the AdColony SDK as a whole, not on this ad. A reward
        // reaches listener.onRewarded, run through cpuExecutor, only when success() is true.
        AdColony.setRewardListener {
            if (it.success()) cpuExecutor {
                listener.onRewarded()
            }
        }
        adapter.showInterstitial(id, listener)
    }
}
