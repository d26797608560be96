/*
 * Receives the result of one AdMob interstitial load and reports it to the mediation layer on the
 * CPU executor. Despite its name, adUnitId holds the mediation request id that the adapter passed
 * in, and that id becomes the key in the adapter's interstitialAds.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class AdmobInterstitialLoadCallback(
    private val adapter: AdmobInterstitialAdapter,
    private val adUnitId: String,
    private val listener: AdNetworkRequestListener
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        cpuExecutor {
            adapter.adRequestStateAdapter.onLoadFailed(adUnitId, adError, listener)
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        cpuExecutor {
            // The ad is stored before success is reported, so a show triggered by the listener
            // finds it under this id.
            adapter.interstitialAds[adUnitId] = interstitialAd
            adapter.adRequestStateAdapter.onLoadSucceeded(adUnitId, AdType.INTERSTITIAL, interstitialAd.responseInfo, listener)
        }
    }
}
