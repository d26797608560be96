/*
 * Adapts IronSource interstitials to the mediation InterstitialAdapter contract, with per-ad state
 * in maps keyed by the mediation request id. For each id, requestNewAd installs an
 * IronSourceInterstitialListener bound to that id and asks IronSource to load an interstitial on
 * the UI thread. showAd needs an AdInfo stored under the id and a ready interstitial. It then
 * subscribes the state listener to the id's click, close, open and ready subjects and shows the ad
 * on the UI thread using the stored instance id.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import io.reactivex.subjects.PublishSubject
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo

class IronSourceInterstitialAdapter(
    val context: Context
) : InterstitialAdapter() {
    /**
     * AdInfo per id; showAd passes its instanceId to showInterstitial.
     */
    val adInfos = mutableMapOf<String, AdInfo>()
    val loadSubjects = mutableMapOf<String, PublishSubject<Unit>>()
    val clickSubjects = mutableMapOf<String, PublishSubject<Unit>>()
    val closeSubjects = mutableMapOf<String, PublishSubject<Unit>>()
    val openSubjects = mutableMapOf<String, PublishSubject<Unit>>()
    val readySubjects = mutableMapOf<String, PublishSubject<Unit>>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity,
        listener: AdNetworkRequestListener
    ) {
        // Each id queues its own listener registration and load on the UI thread.
        for (mediationRequestId: String in request.mediationRequestIds) {
            uiExecutor {
                IronSource.setLevelPlayInterstitialListener(
                    IronSourceInterstitialListener(
                        this@IronSourceInterstitialAdapter,
                        mediationRequestId,
                        listener
                    )
                )
                IronSource.shouldTrackNetworkState(context, true)
                IronSource.loadInterstitial()
            }
        }
    }

    override fun showAd(
        id: String,
        option: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        val ad = adInfos[id] ?: throw AdNotFoundException(
            AdNetwork.Name.IronSource,
            AdType.INTERSTITIAL,
            id,
            ErrorStage.SHOW
        )
        // Not being ready is reported to the listener as a failure and returns before any
        // subscription, whereas a missing id throws.
        if (!IronSource.isInterstitialReady()) {
            listener.onAdFailed("Ad is not ready yet")
            return
        }
        clickSubjects.fetchOrCreate(id).justDo(
            subscriber = ClickSubscriber(listener)
        )
        closeSubjects.fetchOrCreate(id).justDo(
            subscriber = CloseSubscriber(listener)
        )
        openSubjects.fetchOrCreate(id).justDo(
            subscriber = OpenSubscriber(listener)
        )
        readySubjects.fetchOrCreate(id).justDo(
            subscriber = ReadySubscriber(listener)
        )
        uiExecutor {
            // Readiness is checked again on the UI thread right before showing, since it can
            // change between the first check and this queued block; if it is gone,
            // AdNotFoundException is thrown inside the queued block.
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial(activity, ad.instanceId)
            } else {
                throw AdNotFoundException(
                    AdNetwork.Name.IronSource,
                    AdType.INTERSTITIAL,
                    id,
                    ErrorStage.SHOW
                )
            }
        }
    }
}
