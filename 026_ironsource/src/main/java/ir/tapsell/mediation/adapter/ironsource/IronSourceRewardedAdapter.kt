package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import android.content.Context

import com.ironsource.mediationsdk.IronSource

import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo

internal class IronSourceRewardedAdapter(
    val context: Context
) : RewardedAdapter() {

    /**
     * Each posted block overwrites the shared RewardedState listener and id, so the load it starts
     * runs with this id's values.
     */
    override fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity, listener: AdNetworkRequestListener) {
        request.mediationRequestIds.forEach {
            uiExecutor {
                RewardedState.listener = listener
                RewardedState.mediationRequestId = it
                IronSource.shouldTrackNetworkState(context, true)
                IronSource.loadRewardedVideo()
            }
        }
    }

    override fun showAd(id: String, rewarded: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) {
        val adInfo = RewardedState.adInfos[id]
        // An id with no entry and an id mapped to null both end in AdNotFoundException at the SHOW
        // stage.
        if (adInfo != null) {
            // Forward the ad's events for this id to the show listener before showing it
            RewardedState.readySubjects.fetchOrCreate(id).justDo(ReadyHandler(listener))
            RewardedState.loadFailSubjects.fetchOrCreate(id).justDo(LoadFailHandler(listener))
            RewardedState.openSubjects.fetchOrCreate(id).justDo(OpenHandler(listener))
            RewardedState.closeSubjects.fetchOrCreate(id).justDo(CloseHandler(listener))
            RewardedState.rewardSubjects.fetchOrCreate(id).justDo(RewardHandler(listener))

            // Showing is posted only after all handlers are attached, so events from the show
            // reach this listener.
            uiExecutor(ShowAction(activity, adInfo))
        } else {
            throw AdNotFoundException(AdNetwork.Name.IronSource, AdType.REWARDED, id, ErrorStage.SHOW)
        }
    }
}
