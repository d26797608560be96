/*
 * Controls ad display by handing out each filled ad at most once, recording every id it has
 * claimed. It also finds the adapter for a network and ad type, and throws when the registry does
 * not report that adapter as available.
 */
package ir.tapsell.mediation.internal

import android.util.Log
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.report.ReportManager

internal class ShowHandler(
    val adStateHolder: ZoneRequestState,
    private val adapterProvider: AdapterRegistry2,
    nativeLayoutInflater: NativeLayoutInflater,
    val reportManager: ReportManager
) {

    private val shownAdIds = ArrayList<String>()

    /**
     * Validates the ad id and checks whether the ad was already shown; if not, it returns the
     * previously filled data.
     * If [listener] is not null and the ad was already shown, the error is passed to the listener.
     */
    fun claimAdInfo(adId: String, listener: AdListener?): AdFillInfo? {
        if (shownAdIds.contains(adId)) {
            listener?.onAdFailed("The ad has already been shown.")
            return null
        }

        val adFillInfo = adStateHolder.filledAds[adId]
        if (adFillInfo != null) {
            // The id is recorded before any adapter is looked up, so if a later step fails the ad
            // still cannot be claimed again.
            shownAdIds.add(adId)
            return adFillInfo
        } else {
            // An unknown id is only logged; the listener is not told.
            Log.e(LogTag.T_TAPSELL(), "Show ad was invoked with an invalid ad id.")
        }
        return null
    }

    fun adapterFor(name: AdNetwork.Name, type: AdType): Adapter {
        val adapterState = adapterProvider[name, type]
        // Callers use as? casts, which only catch the wrong kind of adapter; an unavailable
        // adapter makes this method throw instead.
        return if (adapterState is AvailableAdapterState)
            adapterState.adapter
        else
            throw TapsellException("Internal Error occurred in Tapsell trying to show an ad with type: $type")
    }
}
