/*
 * Connects the mediation rewarded-ad calls to the IronSource SDK through the shared
 * IronSourceAdState object. requestNewAd writes the request listener and mediation id into that
 * state and starts a load. showAd needs an AdInfo already stored in IronSourceAdState.adInfos
 * under the id, links that id's event streams to the show listener, and then shows the ad.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import android.content.Context

import com.ironsource.mediationsdk.IronSource

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.core.utils.common.rx.justDo

class IronSourceRewardedAdapter(
    val context: Context
) : RewardedAdapter() {

    /**
     * Each posted block overwrites the shared IronSourceAdState listener and id, so the load it
     * starts runs with this id's values.
     */
    override fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener) {
        // An empty id list posts nothing, so no load starts and the shared state is left
        // unchanged. With ids A and B, two blocks run in turn and the state ends up holding B.
        request.mediationRequestIds.forEach {
            uiExecutor {
                IronSourceAdState.listener = listener
                IronSourceAdState.mediationRequestId = it
                // The listener and id are assigned before loadRewardedVideo, so they are already
                // set when the load begins.
                IronSource.shouldTrackNetworkState(context, true)
                IronSource.loadRewardedVideo()
            }
        }
    }

    override fun showAd(id: String, rewarded: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) {
        val adInfo = IronSourceAdState.adInfos[id]
        // An id with no entry ends in AdNotFoundException at the SHOW stage.
        if (adInfo != null) {
            // Forward the ad's events for this id to the show listener before showing it
            IronSourceAdState.openedSubjects.fetchOrCreate(id).justDo { listener.onAdImpression() }
            IronSourceAdState.clickedSubjects.fetchOrCreate(id).justDo { listener.onAdClicked() }
            IronSourceAdState.rewardedSubjects.fetchOrCreate(id).justDo { listener.onRewarded() }
            // The dismissed event's value is ignored, so every close is reported with UNKNOWN
            // completion.
            IronSourceAdState.dismissedSubjects.fetchOrCreate(id).justDo { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
            IronSourceAdState.revenueRelays.fetchOrCreate(id).justDo { listener.onPaidEvent(it) }

            // The show is posted to uiExecutor, so showAd returns before the ad is shown. The
            // missing-id throw below happens at once on the caller's thread.
            uiExecutor { IronSource.showRewardedVideo(activity, adInfo.instanceId) }
        } else {
            throw AdNotFoundException(AdNetwork.Name.IronSource, AdType.REWARDED, id, ErrorStage.SHOW)
        }
    }
}
