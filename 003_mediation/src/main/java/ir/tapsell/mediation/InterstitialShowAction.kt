/*
 * Shows an interstitial when the debouncer invokes it. The host's show handler supplies the ad for
 * the id and the matching adapter, which shows it in the activity with a listener relaying state
 * to the caller and the report manager.
 */
package ir.tapsell.mediation

import android.app.Activity

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

internal class InterstitialShowAction(
    private val host: AdShowDebouncer,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Interstitial
) : (Boolean) -> Unit {
    override fun invoke(debounced: Boolean) {
        val showManager = host.showHandler
        // Returns without showing if no ad is available or the adapter is not an
        // InterstitialAdapter.
        val ad = showManager.showAd(listener, adId) ?: return
        val adapter = showManager.getAdapter(
            ad.adNetwork,
            ad.type
        ) as? InterstitialAdapter ?: return

        val adOptions = ad.options as? AdOptions.Interstitial

        adapter.showAd(
            ad.requestId,
            adOptions,
            activity,
            BaseAdapterListener.InterstitialAdapterListener(
                ad,
                listener,
                showManager.reportManager
            )
        )
    }
}
