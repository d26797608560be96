/*
 * Receives the result of one AdColony interstitial request. On a fill it stores the ad in the
 * adapter's ads map under adId and then reports success. If the zone is not filled, it reports
 * failure for adId with an empty message.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class InterstitialRequestListener(
    private val adapter: AdcolonyInterstitialRequestAdapter,
    private val adId: String,
    private val requestListener: AdNetworkRequestListener
) : AdColonyInterstitialListener() {

    override fun onRequestFilled(ad: AdColonyInterstitial) {
        cpuExecutor {
            // The ad is stored before onSuccess, so a caller that shows the ad in response to
            // success can find it.
            adapter.ads[adId] = ad
            requestListener.onSuccess(adId, listOf())
        }
    }

    override fun onRequestNotFilled(zone: AdColonyZone) {
        cpuExecutor {
            requestListener.onFailure(adId, "", listOf())
        }
    }

}
