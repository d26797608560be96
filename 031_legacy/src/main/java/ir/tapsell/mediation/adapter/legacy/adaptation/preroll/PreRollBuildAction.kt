/*
 * Builds a legacy-SDK pre-roll ad for one mediation request when invoked as a Function0, and wires
 * its callbacks back into the adapter. Ad events go to uiExecutor as PreRollAdEventTask, errors go
 * to cpuExecutor as PreRollAdErrorTask, and loader creation goes to PreRollAdsLoaderListener, all
 * keyed by the same mediationRequestId. The built ad is kept in adapter.ads under that id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import androidx.media3.ui.PlayerView

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.PreRollAdErrorTask
import ir.tapsell.mediation.adapter.legacy.PreRollAdEventTask
import ir.tapsell.sdk.preroll.TapsellPrerollAd

internal class PreRollBuildAction(
    private val adapter: PreRollAdapter,
    private val request: AdapterRequest.PreRoll.Ima,
    private val videoPlayer: PlayerView,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener
) : Function0<Unit> {
    override fun invoke() {
        buildAd()
    }

    private fun buildAd() {
        val builder = TapsellPrerollAd.Builder(adapter.context)
            .setVideoPath(request.videoPath)
            .setVideoPlayer(videoPlayer)
            .setAdContainer(request.container)
            // The companion container is optional
            .let { base -> request.companionContainer?.let { base.setCompanionContainer(it) } ?: base }

        // After build(), the ad is stored in adapter.ads under mediationRequestId, replacing any
        // earlier entry for that id, so the event and error tasks can find it.
        builder.addEventListener {
            PreRollBuildAction.onAdEvent(adapter, mediationRequestId, it)
        }
            .addErrorListener {
                onAdError(adapter, mediationRequestId, it)
            }
            .addAdsLoaderListener(PreRollAdsLoaderListener(listener, mediationRequestId, adapter, videoPlayer))
            .build()
            .also { adapter.ads[mediationRequestId] = it }
    }

    companion object {
        @JvmStatic
        private fun onAdEvent(adapter: PreRollAdapter, mediationRequestId: String, it: AdEvent) {
            uiExecutor(PreRollAdEventTask(adapter, mediationRequestId, it))
        }

        @JvmStatic
        private fun onAdError(adapter: PreRollAdapter, mediationRequestId: String, it: AdErrorEvent) {
            // Errors are posted to cpuExecutor, unlike events, which go to uiExecutor.
            cpuExecutor(PreRollAdErrorTask(adapter, mediationRequestId, it))
        }
    }
}
