/*
 * Tracks one interstitial load for a single request id and hands the fill or no-fill to a task on
 * the CPU executor together with the adapter and that id; show events use a different listener set
 * at show time.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class AdcolonyInterstitialRequestListener(
        private val interstitialAdapter: AdcolonyInterstitialAdapter,
        private val requestId: String,
        private val listener: AdNetworkRequestListener
) : AdColonyInterstitialListener() {

    override fun onRequestFilled(ad: AdColonyInterstitial) {
        cpuExecutor(InterstitialRequestFilledTask(interstitialAdapter, requestId, ad, listener))
    }

    override fun onRequestNotFilled(zone: AdColonyZone) {
        cpuExecutor(InterstitialRequestNotFilledTask(listener, requestId))
    }
}
