/*
 * Completes a pre-roll load once the SDK has created its ads loader.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import androidx.media3.ui.PlayerView

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.LegacyPreRollAds
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

internal class PreRollLoadedAction(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adapter: PreRollAdapter,
    private val adsLoader: ImaAdsLoader,
    private val videoPlayer: PlayerView
) : Function0<Unit> {
    override fun invoke() {
        // Success is reported with an empty list before the loader is stored in adapter.loaders
        // under the request id.
        listener.onSuccess(mediationRequestId, listOf())
        adapter.loaders[mediationRequestId] = adsLoader
        // fetchOrCreate makes a consumer for this id if none is registered yet, then passes it a
        // LegacyPreRollAds built from the loader and player.
        adapter.consumers.fetchOrCreate(mediationRequestId).accept(LegacyPreRollAds.create(adsLoader, videoPlayer))
    }
}
