/*
 * Receives load results for each request and passes them on to the mediation listener. Each
 * successful billboard ad id is recorded in the interstitial adapter's adIds, so showAd can find
 * it later.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Callback that will be used to notify the mediation service regarding the success or failure of an ad request.
 * This class maintains an instance of the [BillboardInterstitialAdapter] and is able to take care of some important tasks for
 * all interstitial ads.
 */
internal class AdRequestCallback(
    private val adapter: BillboardInterstitialAdapter,
    private val listener: AdNetworkRequestListener,
) : MediationLoadListener {

    /**
     * Signals that loading was successful.
     * Adds [adId] to the [adapter].[BillboardInterstitialAdapter.adIds] which is a map from the mediation internal network request
     * id ([mediationRequestId]) to the adId.
     * This class will signal the mediation service to notify that the request was successful.
     */
    override fun onMediationRequestSucceeded(mediationRequestId: String, adId: String) {
        // The id is stored before the listener is told. If the listener started showAd at once,
        // showAd would otherwise throw AdNotFoundException.
        adapter.adIds.put(mediationRequestId, adId)
        listener.onSuccess(mediationRequestId, emptyList())
    }

    /**
     * Signals that loading was unsuccessful with the given [message].
     * This class will signal the mediation service to notify that the request was unsuccessful.
     */
    override fun onMediationRequestFailed(mediationRequestId: String, message: String) {
        // Nothing is stored on failure, so a later showAd for this mediation id throws
        // AdNotFoundException.
        listener.onFailure(mediationRequestId, message, emptyList())
    }


}
