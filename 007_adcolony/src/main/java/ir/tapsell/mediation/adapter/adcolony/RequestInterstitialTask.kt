/*
 * Function object that asks AdColony for an interstitial in zoneId, with a fresh
 * InterstitialRequestListener bound to this adapter and adId so the result is stored under that
 * id.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColony
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Makes the call to request an Adcolony interstitial ad.
 */
internal class RequestInterstitialTask(
    private val zoneId: String,
    private val adapter: AdcolonyInterstitialRequestAdapter,
    private val adId: String,
    private val requestListener: AdNetworkRequestListener
) : () -> Unit {

    override fun invoke() {
        AdColony.requestInterstitial(zoneId, InterstitialRequestListener(adapter, adId, requestListener))
    }

}
