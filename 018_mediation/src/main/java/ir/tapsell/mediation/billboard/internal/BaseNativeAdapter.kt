/*
 * Base for native adapters that hands loading to LoadCourier and keeps a map from mediation ad id
 * to loaded ad id. A request becomes a native AdRequest for its zone, and its outcome goes through
 * a MediationRequestForwarder built from this adapter and the listener. Show and destroy look the
 * ad id up in that map and pass both ids to the subclass's showLoadedAd or destroyLoadedAd.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest

internal abstract class BaseNativeAdapter(val loadCourier: LoadCourier) : NativeAdapter(), AdIdStore {

    override val adIds = LinkedHashMap<String, String>()

    override fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener) = loadCourier.load(
        request = AdRequest.Native(request.zoneId),
        mediationRequestIds = request.mediationRequestIds,
        callback = MediationRequestForwarder(this, listener)
    )

    override fun showAd(id: String, view: NativeAdView, options: AdOptions.Native?, activity: Activity, listener: AdapterAdStateListener.Native) {
        // Throws before reaching the subclass when no ad id is mapped for id, such as before a
        // load succeeds or after destroyAd.
        val adId = adIds[id] ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        showLoadedAd(id, adId, view, activity, listener)
    }

    override fun destroyAd(id: String) {
        // Removing first means a second destroyAd, or a later showAd, for the same id throws
        // instead of reaching the subclass.
        val adId = adIds.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id, ErrorStage.DESTROY)
        destroyLoadedAd(id, adId)
    }

    // Shows the ad that was loaded under the given ad id for the mediation ad id.
    abstract fun showLoadedAd(mediationAdId: String, adId: String, view: NativeAdView, activity: Activity, listener: AdapterAdStateListener.Native)

    // Destroys the loaded ad and releases its view for the mediation ad id.
    abstract fun destroyLoadedAd(mediationAdId: String, adId: String)

}
