/*
 * Serves native ads through one of two providers: the video provider for video-only requests, and
 * the banner provider for all others. It records per mediation request id which path was used, so
 * that showAd and destroyAd reach the provider that loaded the ad. Each request id gets its own
 * load posted on the UI executor, using the activity when given or else the stored context.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoProvider
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

class LegacyNativeAdapter(
    private val bannerProvider: LegacyBannerAdapter,
    private val videoProvider: NativeVideoProvider,
    private val context: Context
) : NativeAdapter() {
    /**
     * Keyed by mediation request id; true means video-only. Ids missing from the map count as
     * banner in showAd and destroyAd.
     */
    private val videoOnlyByRequestId = mutableMapOf<String, Boolean>()

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // For example, ids ["a","b"] with videoOnly set record a→true and b→true, and post two
        // separate video loads.
        if (request.videoOnly) {
            for (it in request.mediationRequestIds) {
                videoOnlyByRequestId[it] = true
                uiExecutor(
                    NativeVideoRequestAction(
                        activity ?: context,
                        request.zoneId,
                        listener,
                        it,
                        videoProvider
                    )
                )
            }
        } else {
            for (it in request.mediationRequestIds) {
                videoOnlyByRequestId[it] = false
                // The listener carries the banner provider, request id and zone, so the loaded ad
                // can be tied back to this id.
                uiExecutor {
                    TapsellNativeBannerManager.getAd(
                        activity ?: context,
                        request.zoneId,
                        NativeBannerAdRequestListener(
                            bannerProvider,
                            it,
                            request.zoneId,
                            listener
                        )
                    )
                }
            }
        }
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        adOptions: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {
        // Comparing with true handles the nullable lookup, so an unknown id goes to the banner
        // provider.
        if (videoOnlyByRequestId[id] == true) {
            videoProvider.bindNativeAd(id, view, activity, listener)
        } else {
            bannerProvider.bindNativeAd(id, view, activity, listener)
        }
    }

    override fun destroyAd(id: String) {
        if (videoOnlyByRequestId[id] == true) {
            // remove returns null when no container is held for the id, and then nothing is
            // posted. Otherwise the container's views are cleared on the UI executor.
            videoProvider.containers.remove(id)?.let { uiExecutor(ViewsClearAction(it)) }
        } else {
            bannerProvider.containers.remove(id)?.let { uiExecutor(ViewsClearAction(it)) }
        }
    }
}
