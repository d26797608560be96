/*
 * Runs a debounced show request for an interstitial ad: the fill is claimed once through
 * ShowHandler, the adapter for its network and type is found, and that adapter gets the activity
 * plus an InterstitialAdState that ties the listener and ReportManager to this fill.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdState

internal class InterstitialShowAction(
    private val courier: ShowCourier,
    private val adId: String,
    private val activity: Activity,
    private val listener: InterstitialAdListener,
) : (Boolean) -> Unit {

    override fun invoke(trigger: Boolean) {
        val showHandler = courier.showHandler
        // Null when this ad was already claimed or the id has no fill, so a second trigger for the
        // same ad stops here.
        val adFillInfo = showHandler.claimAdInfo(adId, listener) ?: return
        val adapter = showHandler.adapterFor(adFillInfo.adNetwork, adFillInfo.type)
            as? InterstitialAdapter ?: return
        val adOptions = adFillInfo.options as? AdOptions.Interstitial
        adapter.showAd(
            adFillInfo.id,
            adOptions,
            activity,
            InterstitialAdState(adFillInfo, listener, showHandler.reportManager)
        )
    }
}
