/*
 * Loads and shows IronSource interstitial ads for the mediation layer. requestNewAd builds one
 * InterstitialListener for each mediation request id, registers it with the static IronSource API
 * and starts a load inside uiExecutor. showAd looks up the stored AdInfo for an id and checks that
 * the SDK reports an interstitial as ready. It then attaches the caller's listener to that id's
 * click, impression, close and revenue relays and shows the ad by its instance id.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate

class IronSourceInterstitialAdapter(
    val context: Context
) : InterstitialAdapter() {

    val adInfoById = mutableMapOf<String, AdInfo>()
    val pendingRequests = mutableMapOf<String, InterstitialListener?>()
    val clickRelays = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val impressionRelays = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val closeRelays = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val paidEventRelays = mutableMapOf<String, BehaviorRelay<AdRevenue>>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {

        // Each id gets its own InterstitialListener, and each pass calls the static setter and
        // loadInterstitial again, so three ids mean three registrations and three load calls.
        request.mediationRequestIds.forEach { mediationRequestId ->
            InterstitialListener(
                this,
                mediationRequestId,
                listener
            ).apply {
                uiExecutor {
                    IronSource.setLevelPlayInterstitialListener(this@apply)
                    IronSource.shouldTrackNetworkState(context, true)
                    IronSource.loadInterstitial()
                }
            }

        }
    }

    override fun showAd(
        id: String,
        adOptions: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // The throw below is reached when no AdInfo is stored for the id, and it is tagged with
        // the SHOW error stage.
        adInfoById[id]?.let { adInfo ->
            if (!IronSource.isInterstitialReady()) {
                listener.onAdFailed("Ad is not ready yet")
                // Because let is inline, this return leaves showAd itself, so no relays are wired
                // and the throw is skipped.
                return
            }
            // Callbacks are attached through justDo to the relays for this id before the ad is
            // shown.
            clickRelays.fetchOrCreate(id).justDo { listener.onAdClicked() }
            impressionRelays.fetchOrCreate(id).justDo { listener.onAdImpression() }
            // Closes are reported as UNKNOWN because the close relay carries only a Boolean, not
            // whether the ad completed.
            closeRelays.fetchOrCreate(id)
                .justDo { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
            paidEventRelays.fetchOrCreate(id).justDo { adRevenue ->
                listener.onPaidEvent(adRevenue)
            }
            // Readiness was checked above; an ad that is not ready was reported to the listener.
            uiExecutor {
                IronSource.showInterstitial(activity, adInfo.instanceId)
            }
        } ?: throw AdNotFoundException(
            AdNetwork.Name.IronSource,
            AdType.INTERSTITIAL,
            id,
            ErrorStage.SHOW
        )
    }
}
