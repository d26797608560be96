/*
 * Shows an interstitial for one ad id. It takes the id's stored fill info from the debouncer's
 * show handler, looks up the adapter for that network and ad type, and calls showAd with a
 * callback tied to the fill and the listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.callback.InterstitialAdCallback

internal class InterstitialShowLambda(private val owner: AdShowDebouncer, private val adId: String, private val activity: Activity, private val listener: AdStateListener.Interstitial) : Function1<Boolean, Unit> {
    override fun invoke(ready: Boolean) {
        val showManager = owner.showHandler
        val fillInfo = showManager.consumeFillInfo(adId, listener)
        if (fillInfo != null) {
            // No TapsellException is caught here, so any thrown by getAdapter reaches the caller.
            // An adapter that is not an InterstitialAdapter becomes null, and nothing is shown.
            val adapter = showManager.getAdapter(fillInfo.adNetwork, fillInfo.adType) as? InterstitialAdapter
            if (adapter != null) {
                val requestId = fillInfo.requestId
                val adOptions = fillInfo.adOptions as? AdOptions.Interstitial
                adapter.showAd(requestId, adOptions, activity, InterstitialAdCallback(fillInfo, listener, showManager.reportManager))
            }
        }
    }
}
