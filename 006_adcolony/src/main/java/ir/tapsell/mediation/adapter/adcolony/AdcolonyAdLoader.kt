package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColony
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Requests one AdColony full-screen ad of the zone, whose outcome is reported under the mediation
 * request id.
 */
internal class AdcolonyAdLoader(
    private val zoneId: String,
    private val adapter: AdcolonyInterstitialAdapter,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {

    override fun invoke() {
        AdColony.requestInterstitial(zoneId, AdcolonyInterstitialRequestListener(adapter, mediationRequestId, listener))
    }
}
