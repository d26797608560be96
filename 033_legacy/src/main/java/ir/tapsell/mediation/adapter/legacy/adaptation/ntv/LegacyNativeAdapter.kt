/*
 * Adapts the Tapsell legacy native banner SDK to the mediation NativeAdapter contract.
 * requestNewAd issues one SDK request per mediation id and, on success, records the zone and SDK
 * ad id under that mediation id. showAd looks that record up, fetches the banner object, registers
 * the state listener with ListenerNotifier and passes the banner's content to UnityCommunicator
 * under the same id. destroyAd removes the record, then the banner and listener. SDK calls are
 * posted to uiExecutor, while map writes from request callbacks and all listener callbacks run on
 * cpuExecutor. showAd for an id works only after requestNewAd has succeeded for it and before
 * destroyAd has removed it.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.content.Context
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.ListenerNotifier
import ir.tapsell.mediation.adapter.legacy.UnityCommunicator
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.sdk.TapsellAdRequestListener
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

class LegacyNativeAdapter(
    private val listenerNotifier: ListenerNotifier,
    private val unityCommunicator: UnityCommunicator,
    private val context: Context
) : NativeAdapter() {

    /**
     * Holds only ids whose request reached onAdAvailable; failed requests never add an entry here.
     */
    private val adInfoById = mutableMapOf<String, NativeAdInfo>()

    override fun requestNewAd(request: AdapterRequest.Native, activity: Activity?,
                              listener: AdNetworkRequestListener) {

        // Each id gets its own getAd call, so a request with three ids produces three independent
        // success or failure callbacks.
        request.mediationRequestIds.forEach { mediationId ->
            uiExecutor {
                TapsellNativeBannerManager.getAd(context, request.zoneId,
                        object : TapsellAdRequestListener() {

                    override fun onAdAvailable(adId: String) {
                        cpuExecutor {
                            // The entry is stored before onSuccess within the same block, so a
                            // showAd started from that callback finds it.
                            adInfoById[mediationId] = NativeAdInfo(request.zoneId, adId)
                            listener.onSuccess(mediationId, listOf())
                        }
                    }

                    override fun onError(message: String) {
                        cpuExecutor {
                            listener.onFailure(mediationId, message)
                        }
                    }

                })
            }
        }
    }

    override fun showAd(id: String, view: NativeAdView, options: AdOptions.Native?,
                        activity: Activity, listener: AdapterAdStateListener.Native) {

        // Throws synchronously, before any UI work, when the id never succeeded or was already
        // destroyed.
        val adInfo = adInfoById[id] ?:
        throw AdNotFoundException(AdNetwork.Name.Legacy, AdType.NATIVE, id)

        uiExecutor {
            val banner = TapsellNativeBannerManager.getNativeBannerObjectForTapsellPlus(context,
                adInfo.zoneId, adInfo.adId)

            if (null != banner) {
                // Keyed by the same id passed to sendBanner and removed again by destroyAd.
                listenerNotifier.listeners[id] = listener

                unityCommunicator.sendBanner(id, LegacyNativeBannerContent(
                    banner.adId,
                    banner.title,
                    banner.description,
                    banner.iconUrl,
                    banner.callToActionText,
                    banner.portraitImageUrl,
                    banner.landscapeImageUrl
                ))
            } else {
                // A null banner is reported through the listener rather than thrown, because this
                // runs after showAd has already returned.
                cpuExecutor {
                    listener.onAdFailed("Invalid ad was received from adapter.")
                }
            }
        }
    }

    override fun destroyAd(id: String) {
        adInfoById.remove(id)
        uiExecutor {
            unityCommunicator.destroyBanner(id)
            listenerNotifier.listeners.remove(id)
        }
    }

    /**
     * Stores the zone and SDK ad id needed to re-fetch the banner object when the ad is shown.
     */
    data class NativeAdInfo(val zoneId: String, val adId: String)

}
