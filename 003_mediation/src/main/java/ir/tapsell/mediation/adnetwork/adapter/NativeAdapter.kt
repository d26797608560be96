/*
 * Binds native adapters to the native ad type and narrows generic requests to a typed overload,
 * leaving subclasses to render an ad into a NativeAdView and to destroy it by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class NativeAdapter: Adapter() {
    final override val type = AdType.NATIVE

    /**
     * Only AdapterRequest.Native reaches the typed overload; any other request goes to
     * throwInvalidAdapterError.
     */
    final override fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener) = when(request) {
        is AdapterRequest.Native -> requestNewAd(request, activity, listener)
        else -> throwInvalidAdapterError()
    }

    abstract fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener)
    abstract fun showAd(id: String, view: NativeAdView, options: AdOptions.Native?, activity: Activity, listener: AdapterAdStateListener.Native)
    abstract fun destroyAd(id: String)
}
