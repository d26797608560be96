/*
 * Connects the billboard loader and show machinery to the mediation interstitial interface.
 * Loading passes the zone and request ids to the load courier, and its callback records each
 * request id's ad id in adIds. showAd resolves that ad id. Then, on the UI thread, it moves the ad
 * from the shared holder into the onboard holder in a full-screen layout and registers the
 * listener for events and rewards.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class TapsellInterstitialAdapter(
    val loadCourier: AdLoadCourier,
    val showCourier: AdsDependencies,
    val listenerNotifier: AdListenerNotifier,
) : InterstitialAdapter() {

    /**
     * Maps request id to ad id; it is filled only by successful loads and is never emptied here.
     */
    val adIds = LinkedHashMap<String, String>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        loadCourier.loadAd(
            AdRequest.Interstitial(request.zoneId),
            request.mediationRequestIds,
            MediationRequestCallback(this, listener),
        )
    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial,
    ) {
        // Throws synchronously, before any thread hop, when no load succeeded for this id.
        val adId =
            adIds[id]
                ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)

        uiExecutor {
            // Because the ad is removed, each loaded ad shows at most once; a repeated show for
            // the same id finds null and reports failure.
            val ad = showCourier.adsHolder.ads.remove(adId)
            if (ad == null) {
                // Failure is delivered on the CPU executor.
                cpuExecutor {
                    listener.onAdFailed("Internal Error: No ad was found with the provided id.")
                }
                return@uiExecutor
            }

            val layout = FrameLayout(showCourier.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            }
            with(showCourier) {
                onboardAdsHolder.attachAd(adId, ad, layout)
                stateNotifier.triggerShowInit(adId)
            }
            listenerNotifier.register(adId, listener)

            RewardRegistry.register(
                listenerNotifier.eventStore.requestIdsById,
                adId,
                RewardedEventHandler(listener),
            )
        }
    }
}
