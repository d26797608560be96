/*
 * Fixes the adapter type to app-open and narrows the generic request call to a typed overload that
 * subclasses implement, together with showing a loaded ad by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class AppOpenAdapter: Adapter() {
    final override val type = AdType.APP_OPEN
    /**
     * Only AdapterRequest.AppOpen reaches the typed overload; any other request goes to
     * throwInvalidAdapterError.
     */
    final override fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener) = when(request) {
        is AdapterRequest.AppOpen -> requestNewAd(request, activity, listener)
        else -> throwInvalidAdapterError()
    }

    abstract fun requestNewAd(request: AdapterRequest.AppOpen, activity: Activity?, listener: AdNetworkRequestListener)
    abstract fun showAd(id: String, options: AdOptions.AppOpen?, activity: Activity, listener: AdapterAdStateListener.AppOpen)
}
