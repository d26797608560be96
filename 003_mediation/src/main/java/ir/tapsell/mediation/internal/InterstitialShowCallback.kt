/*
 * Shows a claimed interstitial fill. The InterstitialAdapter of the fill's network gets the
 * activity and a listener that reports each event before passing it to listener; a fill whose
 * adapter is not an InterstitialAdapter is not shown.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

internal class InterstitialShowCallback(
        private val courier: ShowCourier,
        private val adId: String,
        private val activity: Activity,
        private val listener: AdStateListener.Interstitial
) : (AdFillInfo) -> Unit {

    override fun invoke(fillInfo: AdFillInfo) {
        val adShower = courier.showHandler
        (adShower.getAdapter(fillInfo.adNetwork, fillInfo.type) as? InterstitialAdapter)?.showAd(
                fillInfo.requestId,
                fillInfo.options as? AdOptions.Interstitial,
                activity,
                BaseAdapterListener.InterstitialAdapterListener(fillInfo, listener, adShower.reportManager)
        )
    }
}
