/*
 * Turns AdColony's fill or no-fill answer for one zone into calls on the request listener, both
 * run through the CPU executor.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class InterstitialRequestListener(
        private val store: InterstitialAdStore,
        private val zoneId: String,
        private val requestListener: AdNetworkRequestListener,
) : AdColonyInterstitialListener() {
    override fun onRequestFilled(ad: AdColonyInterstitial) {
        cpuExecutor {
            // Saved before onSuccess so the ad is already in the store when success is reported; a
            // later fill for the same zone replaces it.
            store.ads.put(zoneId, ad)
            requestListener.onSuccess(zoneId, emptyList())
        }
    }

    override fun onRequestNotFilled(zone: AdColonyZone) {
        cpuExecutor(NotFilledCallback(requestListener, zoneId))
    }
}
