/*
 * Puts a loaded interstitial into the owner adapter's loadedAds map and then reports the load
 * through the owner's adRequestStateAdapter. It carries the ad's responseInfo and the request
 * listener, and the same id string serves as the map key and as mediationRequestId.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.interstitial.InterstitialAd

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class InterstitialLoadAction(
    private val owner: AdmobInterstitialAdapter,
    private val zoneId: String,
    private val interstitialAd: InterstitialAd,
    private val listener: AdNetworkRequestListener
) : () -> Unit {
    override fun invoke() {
        // Storing before reporting means the ad is already in loadedAds when onAdLoaded runs; a
        // second load under the same id replaces the earlier ad.
        owner.loadedAds[zoneId] = interstitialAd
        owner.adRequestStateAdapter.onAdLoaded(
            mediationRequestId = zoneId,
            adType = AdType.INTERSTITIAL,
            loadedAdResponseInfo = interstitialAd.responseInfo,
            requestListener = listener
        )
    }
}
