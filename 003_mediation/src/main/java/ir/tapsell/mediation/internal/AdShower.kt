/*
 * Hands out stored ad fill info at most once per ad id and resolves the adapter for a network and
 * ad type. shownAdIds records the ids already handed out, so getAdForShow refuses a second show
 * for the same id.
 */
package ir.tapsell.mediation.internal

import android.util.Log
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.report.ReportManager

class AdShower(
        val adStateHolder: AdStore,
        private val adapterProvider: AdapterProvider,
        nativeLayoutInflater: NativeLayoutInflater,
        val reportManager: ReportManager
) {

    private val shownAdIds = mutableListOf<String>()

    fun getAdForShow(stateListener: AdStateListener?, adId: String): AdFillInfo? {
        var fillInfo: AdFillInfo? = null
        // A repeat show for the same id reports failure to the listener and returns null.
        if (adId in shownAdIds) {
            stateListener?.onAdFailed("The ad has already been shown.")
        } else {
            adStateHolder.ads[adId]?.let {
                fillInfo = it
                shownAdIds.add(adId)
            } ?: run {
                Log.e(LogTag.T_TAPSELL(), "Show ad was invoked with an invalid ad id.")
            }
        }
        return fillInfo
    }

    /**
     * Throws TapsellException unless the provider reports an AvailableAdapterState for this
     * network and type.
     */
    fun getAdapter(networkName: AdNetwork.Name, adType: AdType): Adapter =
            when (val adapterState = adapterProvider.getAdapterState(networkName, adType)) {
                is AvailableAdapterState -> adapterState.adapter
                else -> throw TapsellException("Internal Error occurred in Tapsell trying to show an ad with type: $adType")
            }

    /**
     * The adapter as getAdapter finds it, or null after its failure is told to [stateListener], as
     * the fill is already claimed.
     */
    fun getAdapterForShow(
            networkName: AdNetwork.Name,
            adType: AdType,
            stateListener: AdStateListener
    ): Adapter? =
            try {
                getAdapter(networkName, adType)
            } catch (e: TapsellException) {
                stateListener.onAdFailed(e.message.orEmpty())
                null
            }

}
