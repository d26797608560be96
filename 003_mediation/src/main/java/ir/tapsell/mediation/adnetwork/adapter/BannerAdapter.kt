/*
 * Binds banner adapters to the banner ad type and routes generic requests to a typed overload,
 * leaving subclasses to show an ad into a BannerContainer and to destroy it by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class BannerAdapter: Adapter() {
    /**
     * This is final, so every subclass reports BANNER, the value AdapterRegistry.withType compares
     * against its key.
     */
    final override val type = AdType.BANNER

    /**
     * Only AdapterRequest.Banner reaches the typed overload; any other request goes to
     * throwInvalidAdapterError.
     */
    final override fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener) = when(request) {
        is AdapterRequest.Banner -> requestNewAd(request, activity, listener)
        else -> throwInvalidAdapterError()
    }

    abstract fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener)
    abstract fun showAd(id: String, container: BannerContainer, options: AdOptions.Banner?, activity: Activity, listener: AdapterAdStateListener.Banner)
    abstract fun destroyBanner(id: String)
}
