/*
 * Shows a loaded AdMob interstitial on an activity, sending paid events and full-screen content
 * events to the adapter's state listener.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity

import com.google.android.gms.ads.interstitial.InterstitialAd

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class ShowInterstitialTask(
    private val ad: InterstitialAd,
    private val listener: AdapterAdStateListener.Interstitial,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        // Both callbacks are attached before show is called, so events raised during display reach
        // the listener.
        ad.onPaidEventListener = PaidEventListener(listener)
        ad.fullScreenContentCallback = AdMobFullScreenCallback(listener)
        ad.show(activity)
    }
}
