/*
 * Receives the legacy SDK's notice that an ImaAdsLoader was created and turns it into the
 * load-completion step for one mediation request.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import androidx.media3.ui.PlayerView

import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.sdk.preroll.TapsellPrerollAdsLoaderListener
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

internal class PreRollAdsLoaderListener(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adapter: PreRollAdapter,
    private val videoPlayer: PlayerView
) : TapsellPrerollAdsLoaderListener {
    override fun onAdsLoaderCreated(adsLoader: ImaAdsLoader) {
        // Completion is handed to uiExecutor as a PreRollLoadedAction, which carries the request
        // listener, id, adapter, new loader and player view.
        uiExecutor(
            PreRollLoadedAction(
                listener, mediationRequestId, adapter, adsLoader, videoPlayer
            )
        )
    }
}
