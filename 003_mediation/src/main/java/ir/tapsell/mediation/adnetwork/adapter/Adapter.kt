/*
 * Base of ad network adapters: each one reports its AdType and fetches ads through requestNewAd,
 * which reports results to the listener.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

sealed class Adapter {
    abstract val type: AdType

    abstract fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    /**
     * Returns Nothing, so it can end a branch that rejects a request of the wrong kind, and the
     * message includes this adapter's type.
     */
    fun throwInvalidAdapterError(): Nothing {
        throw TapsellException(
            message = "Invalid request type was received in ad network adapter with $type type"
        )
    }
}
