/*
 * Binds interstitial adapters to the interstitial ad type: generic requests are narrowed to a
 * typed overload, and showing a loaded ad by id is left to subclasses.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class InterstitialAdapter: Adapter() {
    final override val type = AdType.INTERSTITIAL

    /**
     * Only AdapterRequest.Interstitial reaches the typed overload; any other request goes to
     * throwInvalidAdapterError.
     */
    final override fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener) = when(request) {
        is AdapterRequest.Interstitial -> requestNewAd(request, activity, listener)
        else -> throwInvalidAdapterError()
    }

    abstract fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener)
    abstract fun showAd(id: String, options: AdOptions.Interstitial?, activity: Activity, listener: AdapterAdStateListener.Interstitial)
}
