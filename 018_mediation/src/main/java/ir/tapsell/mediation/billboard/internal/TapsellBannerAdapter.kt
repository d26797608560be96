package ir.tapsell.mediation.billboard.internal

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
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class TapsellBannerAdapter(val loadCourier: LoadCourier,
                                    val showCourier: ExecutorProvider,
                                    val listenerNotifier: ListenerNotifier) : BannerAdapter(), AdIdStore {

    /**
     * adIds maps a mediation request id to the ad id and is filled by MediationRequestForwarder.
     * containers maps it to the container the banner was shown in.
     */
    override val adIds = LinkedHashMap<String, String>()
    val containers = LinkedHashMap<String, BannerContainer>()

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) = loadCourier.load(
        request = AdRequest.Banner(request.zoneId, request.bannerSize),
        mediationRequestIds = request.mediationRequestIds,
        callback = MediationRequestForwarder(this, listener)
    )

    override fun showAd(id: String, container: BannerContainer, options: AdOptions.Banner?, activity: Activity, listener: AdapterAdStateListener.Banner) {
        // The lookup runs on the calling thread, so an unknown id throws right away instead of
        // reaching the listener.
        val adId = adIds[id] ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        uiExecutor {
            // The listener is registered only when the banner was actually shown.
            val isShown = showCourier.showBanner(adId, container)
            if (isShown) {
                listenerNotifier.register(adId, listener)
                // Recorded on the UI thread, where destroyBanner also takes it, so a destroy queued
                // after this show finds it.
                containers[id] = container
            } else {
                cpuExecutor {
                    listener.onAdFailed("Internal Error: No ad was found with the provided id.")
                }
            }
        }
    }

    override fun destroyBanner(id: String) {
        // The id is removed first, so a repeated destroy throws at ErrorStage.DESTROY.
        val tapsellAdId = adIds.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id, ErrorStage.DESTROY)
        uiExecutor {
            showCourier.stateNotifier.triggerDestroy(tapsellAdId)
            // There is no container if the show failed; then only the destroy event is sent.
            containers.remove(id)?.removeAllViews()
        }
    }
}
