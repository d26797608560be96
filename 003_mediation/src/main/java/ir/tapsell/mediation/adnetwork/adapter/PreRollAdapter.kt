/*
 * Binds pre-roll adapters to the pre-roll ad type and splits requests into Default and Ima
 * overloads that take no Activity. Subclasses also fetch a VAST URL for a loaded ad, show it and
 * destroy it by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class PreRollAdapter: Adapter() {
    final override val type: AdType = AdType.PRE_ROLL

    /**
     * The activity argument is dropped here. Any request other than the two PreRoll kinds goes to
     * throwInvalidAdapterError.
     */
    final override fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener) = when(request) {
        is AdapterRequest.PreRoll.Default -> requestNewAd(request, listener)
        is AdapterRequest.PreRoll.Ima -> requestNewAd(request, listener)
        else -> throwInvalidAdapterError()
    }

    abstract fun requestNewAd(request: AdapterRequest.PreRoll.Default, listener: AdNetworkRequestListener)
    abstract fun requestNewAd(request: AdapterRequest.PreRoll.Ima, listener: AdNetworkRequestListener)
    abstract fun getVastUrl(id: String, options: AdOptions.PreRoll?, listener: AdapterPreRollAdListener)
    abstract fun showAd(id: String, options: AdOptions.PreRoll?, listener: AdapterAdStateListener.PreRoll)
    abstract fun destroyAd(id: String)
}
