/*
 * Gates ad shows and resolves network adapters. showAd checks an in-memory list of shown ids,
 * looks up fill info in the request registry, and records the id only when fill info exists.
 * getAdapter asks the tracker for an adapter and throws TapsellException unless the result is a
 * success.
 */
package ir.tapsell.mediation

import android.util.Log
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdContextHolder
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.report.ReportImpl

class MediatorImpl(
    val adStateHolder: RequestRegistry,
    private val adapterProvider: AdStateTracker,
    @Suppress("UNUSED_PARAMETER") nativeLayoutInflater: NativeAdContextHolder,
    val reportManager: ReportImpl
) {
    /**
     * Ids are only ever added, so each id can be shown at most once per instance. The contains
     * check scans the list linearly.
     */
    private val shownAdIds = ArrayList<String>()

    internal fun showAd(
        adId: String,
        listener: AdListener?
    ): AdFillInfo? {
        return when {
            // A repeated id reports failure to the listener and returns null. For example, showing
            // id X twice returns fill info the first time and null the second.
            shownAdIds.contains(adId) -> {
                listener?.onAdFailed("The ad has already been shown.")
                null
            }

            else -> getFillInfo(adId)?.also { adFillInfo ->
                shownAdIds.add(adId)
            } ?: run {
                // Unknown ids are logged but do not call the listener, unlike the repeat case.
                Log.e("Tapsell", "Show ad was invoked with an invalid ad id.")
                null
            }
        }
    }

    /**
     * Returns null for a missing id. A stored value of another type makes the cast throw
     * ClassCastException.
     */
    fun getFillInfo(adId: String) = adStateHolder.requestsById[adId] as AdFillInfo?

    internal fun getAdapter(
        adNetworkName: AdNetwork.Name,
        adType: AdType
    ): Adapter = when (
        val it = adapterProvider.resolve(
            adNetworkName,
            adType
        )
    ) {
        is AdapterResult.Success -> it.adapter
        else -> throw TapsellException("Internal Error occurred in Tapsell trying to show an ad with type: $adType")
    }
}
