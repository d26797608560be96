/*
 * Wraps ad loading and display as a banner adapter for the mediation layer, linking each mediation
 * request id to an ad id. `requestNewAd` stores that link when a load succeeds. `showAd` and
 * `destroyBanner` resolve the id through it before touching the shared ad holders. Show and
 * destroy work is handed to the UI and CPU executors rather than done on the caller's thread.
 */
package ir.tapsell.mediation.billboard

import android.app.Activity
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.billboard.ad.load.AdRequest

internal class BannerAdapterImpl(
    private val loadCourier: AdLoadCourier,
    private val showCourier: BillboardAdapterDependencies,
    private val listenerNotifier: AdStateHandler,
) : BannerAdapter() {

    /**
     * Maps a mediation request id to the ad id from the loader. It is written on a successful
     * load, read by `showAd` and removed by `destroyBanner`.
     */
    private val adIdsByMediationId: MutableMap<String, String> = mutableMapOf()
    /**
     * Banner containers keyed by mediation request id; `destroyBanner` tears down a view only when
     * an entry is found here.
     */
    private val containersById: MutableMap<String, BannerContainer> = mutableMapOf()

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        val adRequest = AdRequest.Banner(request.zoneId, request.bannerSize)
        // The courier reports each mediation request id on its own, so one batch can end with a
        // mix of successes and failures.
        loadCourier.requestAd(adRequest, request.mediationRequestIds, object : AdRequestCallback {
            override fun onSuccess(mediationRequestId: String, adId: String) {
                adIdsByMediationId[mediationRequestId] = adId
                listener.onSuccess(mediationRequestId, emptyList())
            }

            override fun onFailure(mediationRequestId: String, message: String) {
                listener.onFailure(mediationRequestId, message, emptyList())
            }
        })
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        @Suppress("UNUSED_PARAMETER") banner: AdOptions.Banner?,
        @Suppress("UNUSED_PARAMETER") activity: Activity,
        listener: AdapterAdStateListener.Banner,
    ) {
        // An id that never loaded, or was already destroyed, has no entry here and throws before
        // anything is scheduled.
        val adId = adIdsByMediationId[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Tapsell,
            type,
            id,
        )

        uiExecutor {
            // Removing the page data, rather than reading it, consumes the pending ad, so a second
            // show of the same ad takes the failure branch.
            val adPageData = showCourier.adsHolder.pendingAds.remove(adId)
            if (adPageData != null) {
                showCourier.onboardAdsHolder.attach(adId, adPageData, container)
                showCourier.stateNotifier.notifyShown(adId)
                // The listener is registered before `ShowBannerTask` runs, so state changes raised
                // by that task can reach it.
                listenerNotifier.register(adId, listener)
                cpuExecutor(ShowBannerTask(this, id, container))
            } else {
                cpuExecutor(ListenerFailedTask(listener))
            }
        }
    }

    override fun destroyBanner(id: String) {
        // Removing the mapping first makes a repeated destroy throw with the DESTROY error stage.
        val adId = adIdsByMediationId.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Tapsell,
            type,
            id,
            ErrorStage.DESTROY,
        )
        uiExecutor {
            showCourier.stateNotifier.notifyDestroyed(adId)
        }
        val container = containersById.remove(id)
        if (container != null) {
            uiExecutor(DestroyBannerTask(container))
        }
    }
}
