/*
 * Accepts only AdapterRequest.Rewarded from the generic entry point and passes it, together with
 * the activity, to the subclass's typed overload. Any other request kind is reported as an invalid
 * adapter. Subclasses then show a loaded ad by id, and showing requires a non-null activity.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.internal.AdRequest
import ir.tapsell.mediation.internal.AdapterErrors

abstract class RewardedAdapter : Adapter {

    final override val type: AdType = AdType.REWARDED

    final override fun requestNewAd(
        request: AdRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) = when (request) {
        is AdapterRequest.Rewarded -> requestNewAd(request, activity, listener)
        else -> null
    } ?: throwInvalidAdapterError()

    abstract fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    abstract fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    )

    override fun throwInvalidAdapterError() {
        AdapterErrors.reportInvalidAdapter(this)
    }

}
