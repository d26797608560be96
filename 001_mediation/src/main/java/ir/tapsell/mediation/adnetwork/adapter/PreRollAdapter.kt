/*
 * Routes a generic ad request to one of two pre-roll overloads, Default or Ima, by the request's
 * runtime type. The activity argument is dropped on this path. Subclasses supply loading, VAST URL
 * lookup, showing and destroying, each keyed by the ad id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.internal.AdRequest
import ir.tapsell.mediation.internal.AdapterErrors

abstract class PreRollAdapter : Adapter {

    final override val type: AdType = AdType.PRE_ROLL

    final override fun requestNewAd(
        request: AdRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) = when (request) {
        is AdapterRequest.PreRoll.Default -> requestNewAd(request, listener)
        is AdapterRequest.PreRoll.Ima -> requestNewAd(request, listener)
        else -> throwInvalidAdapterError()
    }

    abstract fun requestNewAd(
        request: AdapterRequest.PreRoll.Default,
        listener: AdNetworkRequestListener
    )

    abstract fun requestNewAd(
        request: AdapterRequest.PreRoll.Ima,
        listener: AdNetworkRequestListener
    )

    abstract fun getVastUrl(
        id: String,
        options: AdOptions.PreRoll?,
        listener: AdapterPreRollAdListener
    )

    abstract fun showAd(
        id: String,
        options: AdOptions.PreRoll?,
        listener: AdapterAdStateListener.PreRoll
    )

    abstract fun destroyAd(id: String)

    /**
     * Reports this adapter through AdapterErrors rather than throwing itself.
     */
    override fun throwInvalidAdapterError() {
        AdapterErrors.reportInvalidAdapter(this)
    }

}
