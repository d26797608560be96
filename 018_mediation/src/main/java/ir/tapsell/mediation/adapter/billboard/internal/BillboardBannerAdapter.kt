/*
 * Connects mediation banner requests to billboard. requestNewAd turns the zone and banner size
 * into one banner load request for all mediation request ids and passes it to loadCourier with a
 * BannerLoadCallback. showAd maps the mediation id to a billboard ad id through adIds, shows the
 * banner on the UI executor and, on success, registers the listener and records the container.
 * destroyBanner removes both map entries and queues the destroy and view-removal actions on the UI
 * executor. showAd and destroyBanner both throw AdNotFoundException when adIds has no entry for
 * the id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.billboard.ad.ShowCourier
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class BillboardBannerAdapter(
    @JvmField internal val loadCourier: LoadCourier,
    @JvmField internal val showCourier: ShowCourier,
    @JvmField internal val listenerNotifier: ListenerNotifier,
) : BannerAdapter() {

    /**
     * Maps mediation request ids to the ad ids used by billboard.
     */
    @JvmField
    internal val adIds = mutableMapOf<String, String>()

    /**
     * Containers of the banners currently shown, keyed by mediation request id.
     */
    @JvmField
    internal val containers = mutableMapOf<String, BannerContainer>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        val loadRequest = AdRequest.Banner(request.zoneId, request.bannerSize)
        loadCourier.requestAd(
            loadRequest,
            request.mediationRequestIds,
            BannerLoadCallback(this, listener)
        )
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        adOptions: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // The lookup runs on the caller's thread, so an unknown id throws right away instead of
        // reaching the listener's onAdFailed.
        val adId = adIds[id]
        if (adId != null) {
            uiExecutor {
                val didShow = showCourier.showBannerAd(adId, container)
                if (didShow) {
                    listenerNotifier.registerListener(adId, listener)
                    // The container is stored only after a successful show, so destroyBanner
                    // removes views only for banners that were actually shown.
                    containers.put(id, container)
                } else
                    cpuExecutor {
                        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
                    }
            }
        } else {
            throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        }
    }

    override fun destroyBanner(id: String) {
        // The entry is removed before the null check, so a second destroy call for the same id
        // throws.
        val adId = adIds.remove(id)
        if (adId != null)
            uiExecutor(DestroyBannerAdAction(this, adId))
        else
            throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id, ErrorStage.DESTROY)
        // This step is reached only when an ad id was found, because the else branch above throws
        // first.
        uiExecutor {
            containers.remove(id)?.let { RemoveBannerViewsAction(it)() }
        }
    }

}
