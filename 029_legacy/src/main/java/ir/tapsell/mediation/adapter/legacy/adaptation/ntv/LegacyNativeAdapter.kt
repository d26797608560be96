/*
 * Bridges the mediation native-ad contract to the legacy banner manager and the Flutter side.
 * requestNewAd starts one fetch per mediation request id on the UI thread, and each fetch is
 * answered through its own MediationRequestCallback. showAd resolves an id through pendingAds to a
 * zone and ad id and loads the banner object on the UI thread. It then queues a ShowAdAction or a
 * ShowAdFailedAction on the CPU executor. destroyAd drops the id's listener and pendingAds entry
 * and tells Flutter to dispose of the ad.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.content.Context

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.CoreComponentHolder
import ir.tapsell.mediation.adapter.legacy.LegacyFlutterCommunicator
import ir.tapsell.mediation.adapter.legacy.ListenerRegistry
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

internal class LegacyNativeAdapter(
    val listenerNotifier: ListenerRegistry,
    val flutterCommunicator: LegacyFlutterCommunicator,
    val context: Context,
) : NativeAdapter() {

    /**
     * Keyed by the id that showAd and destroyAd receive; showAd can only succeed for ids present
     * here, and destroyAd removes them.
     */
    val pendingAds: MutableMap<String, NativeAdInfo> = mutableMapOf()

    internal data class NativeAdInfo(
        val zoneId: String,
        val adId: String,
    )

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Three request ids mean three separate getAd calls, and each callback carries its own id.
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                TapsellNativeBannerManager.getAd(
                    context,
                    request.zoneId,
                    SdkPlatformEnum.MEDIATION,
                    CoreComponentHolder.coreComponent.applicationInfoHelper().detectPlatform().name.let { platformName ->
                        PlatformHelper.getInstance().apply { setPlatform(platformName) }.platform
                    },
                    MediationRequestCallback(
                        adapter = this,
                        requestId = requestId,
                        adapterRequest = request,
                        adInteractionListener = listener,
                    )
                )
            }
        }
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        adOptions: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native,
    ) {
        // An unknown id fails here, synchronously in the caller, before any UI-thread work is
        // queued.
        val nativeAdInfo = pendingAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy,
            AdType.NATIVE,
            id,
        )
        uiExecutor {

            val nativeBanner = TapsellNativeBannerManager.getNativeBannerObjectForTapsellPlus(
                context, nativeAdInfo.zoneId, nativeAdInfo.adId
            )

            // A null banner for the stored zone and ad id reports failure to the listener instead
            // of showing.
            if (nativeBanner != null) {
                cpuExecutor(
                    ShowAdAction(
                        adapter = this,
                        adInfo = nativeAdInfo,
                        requestId = id,
                        listener = listener,
                        banner = nativeBanner,
                    )
                )
            } else {
                cpuExecutor(ShowAdFailedAction(listener))
            }
        }
    }

    override fun destroyAd(id: String) {
        // Disposal is passed to the Flutter side by ad id; the ad's listener and fill are dropped.
        listenerNotifier.listeners.remove(id)
        pendingAds.remove(id)
        flutterCommunicator.destroyNativeAd(id)
    }
}
