package ir.tapsell.mediation

import android.util.Log
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.report.ReportManager

/**
 * The [AdShowManager] class is responsible for managing the display of ads.
 * It provides methods to consume the fill information of an ad, find the fill information of an ad,
 * and get the adapter of an ad.
 *
 * @property adStateHolder The state holder that contains the fill information of the ads.
 * @property adapterProvider The provider that provides the adapters of the ads.
 * @param nativeLayoutInflater The layout inflater for native ads.
 * @property reportManager The report manager used to submit reports.
 */
internal class AdShowManager(
    val adStateHolder: AdStateHolder,
    val adapterProvider: AdapterProvider,
    nativeLayoutInflater: NativeLayoutInflater,
    val reportManager: ReportManager,
) {

    /**
     * The list of shown ad ids.
     */
    val shownAdIds = mutableListOf<String>()


    /**
     * Consumes the fill information of an ad.
     * If the ad has already been shown, it calls the onAdFailed method of the ad listener.
     * If the ad does not exist, it logs an error and returns null.
     *
     * @param adId The id of the ad to consume the fill information from.
     * @param listener The ad listener to call the onAdFailed method of.
     * @return The fill information of the ad.
     */
    fun consumeFillInfo(adId: String, listener: AdListener?): AdFillInfo? {
        // An ad id can be consumed at most once; a second request fails through the listener
        // instead of returning the same fill again.
        val hasAlreadyShown = shownAdIds.contains(adId)
        if (hasAlreadyShown) {
            listener?.onAdFailed("The ad has already been shown.")
            return null
        }

        // The id is marked as shown only when a fill exists, so an id whose fill has not arrived
        // yet is not blocked from a later show.
        val fillInfo = findFillInfo(adId)
        return if (fillInfo != null) {
            shownAdIds.add(adId)
            fillInfo
        } else {
            // An unknown id is only logged; the listener is not told, unlike the already-shown
            // case.
            Log.e("Tapsell", "Show ad was invoked with an invalid ad id.")
            null
        }
    }

    /**
     * Finds the fill information of an ad.
     *
     * @param adId The id of the ad to find the fill information for.
     * @return The fill information of the ad.
     */
    fun findFillInfo(adId: String): AdFillInfo? {
        // Plain lookup that does not mark the ad as shown, unlike consumeFillInfo.
        return adStateHolder.fillInfos[adId]
    }

    /**
     * Gets the adapter of an ad.
     * If the adapter is available, it returns the adapter.
     * Otherwise, it throws a [TapsellException].
     *
     * @param adNetworkName The name of the ad network.
     * @param adType The type of the ad.
     * @return The adapter of the ad.
     * @throws TapsellException If the adapter is not available.
     */
    fun getAdapter(adNetworkName: AdNetwork.Name, adType: AdType): Adapter {
        // Only an Available status yields an adapter; every other status throws, so callers must
        // handle TapsellException.
        val adapterStatus = adapterProvider.getStatus(adNetworkName, adType)
        if (adapterStatus is AdapterStatus.Available) {
            return adapterStatus.adapter
        } else {
            throw TapsellException("Internal Error occurred in Tapsell trying to show an ad with type: ${adType}")
        }
    }
}
