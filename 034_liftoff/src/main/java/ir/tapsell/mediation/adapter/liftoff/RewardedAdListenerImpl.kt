/*
 * Receives rewarded-ad SDK callbacks for one mediation request id and routes them onward. Load
 * results go to the request listener or into the adapter through action objects run on
 * cpuExecutor. Play failures and rewards are pushed onto the adapter's relays for that id, which
 * showAd subscribes to.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class RewardedAdListenerImpl(
    private val adapter: LiftoffRewardedAdapter,
    private val requestId: String,
    private val requestListener: AdNetworkRequestListener,
    private val rewardedRequest: AdapterRequest.Rewarded
) : RewardedAdListener {

    override fun onAdClicked(baseAd: BaseAd) {
        cpuExecutor(RewardedClickLogAction(adapter, requestId))
    }

    override fun onAdEnd(baseAd: BaseAd) {
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        cpuExecutor(RewardedRequestFailAction(requestListener, requestId, adError))
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        // The request already succeeded, so a play failure goes to the show's listener.
        cpuExecutor { adapter.failureSubjects.fetchOrCreate(requestId).accept(adError.errorMessage) }
    }

    override fun onAdImpression(baseAd: BaseAd) {
        cpuExecutor(RewardedImpressionLogAction(adapter, requestId))
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        cpuExecutor(LeftApplicationLogAction(adapter, rewardedRequest))
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        cpuExecutor(RewardedLoadedAction(adapter, requestId, baseAd, requestListener))
    }

    override fun onAdRewarded(baseAd: BaseAd) {
        // Unlike the other non-empty callbacks, this one pushes to the relay directly on the
        // calling thread, so the reward reaches the show listener without passing through
        // cpuExecutor.
        adapter.rewardSubjects.fetchOrCreate(requestId).accept(true)
    }

    override fun onAdStart(baseAd: BaseAd) {
    }

}
