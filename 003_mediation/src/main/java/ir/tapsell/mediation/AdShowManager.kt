/*
 * Hands out each filled ad for display at most once per id. showAd looks the id up in the adsById
 * map of the AdStateHolder and records the id as shown. getAdapter resolves the network adapter
 * for a network name and ad type through the adapter registry.
 */
package ir.tapsell.mediation

import android.util.Log
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdHelper
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.report.ReportManager

internal class AdShowManager(
    private val adStateHolder: AdStateHolder,
    private val adapterProvider: AdapterRegistry2,
    nativeLayoutInflater: NativeAdHelper,
    private val reportManager: ReportManager
) {

    /**
     * Holds every id handed out so far and is never cleared here, so a second showAd for the same
     * id fails even while the map still holds the ad.
     */
    private val shownAdIds = mutableListOf<String>()

    fun showAd(listener: AdStateListener?, id: String): AdFillInfo? =
        if (shownAdIds.contains(id)) {
            listener?.onAdFailed("The ad has already been shown.")
            null
        } else {
            // An unknown id is only logged and gives null, without calling the listener. It is not
            // recorded, so a later call with that id is looked up again.
            adStateHolder.adsById[id]?.also {
                shownAdIds.add(id)
            } ?: run {
                Log.e("Tapsell", "Show ad was invoked with an invalid ad id.")
                null
            }
        }

    /**
     * Any lookup result other than Found becomes a TapsellException that names the ad type, so
     * callers get either an adapter or an exception, never null.
     */
    fun getAdapter(adNetworkName: AdNetwork.Name, adType: AdType): Adapter {
        return adapterProvider.resolveAdapter(adNetworkName, adType).let {
            when (it) {
                is AdapterLookupResult.Found -> it.adapter
                else -> throw TapsellException("Internal Error occurred in Tapsell trying to show an ad with type: $adType")
            }
        }
    }

}
