/*
 * Loads and shows Yandex interstitials for the mediation layer. requestNewAd starts one Yandex
 * load for each mediation request id, all for the request's zone. YandexInterstitialLoadListener
 * stores each loaded ad in loadedAds under its id and reports back. showAd later looks up that id,
 * attaches a YandexInterstitialEventListener and shows the ad, so a show must follow a successful
 * load for the same id.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context

import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class YandexInterstitialAdapter constructor(
    val infoAdapter: YandexInfoAdapter,
    val context: Context,
) : InterstitialAdapter() {

    /**
     * Loaded ads keyed by mediation request id. The load listener writes them and showAd reads
     * them.
     */
    val loadedAds = mutableMapOf<String, InterstitialAd>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach {
            uiExecutor {
                // Uses the caller's activity when one is given, otherwise the constructor context.
                InterstitialAdLoader(activity ?: context).apply {
                    setAdLoadListener(YandexInterstitialLoadListener(this@YandexInterstitialAdapter, it, listener))
                }.loadAd(AdRequestConfiguration.Builder(request.zoneId).build())
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // Throws before any UI work if no ad was loaded under this id.
        val ad = loadedAds[id] ?: throw AdNotFoundException(AdNetwork.Name.Yandex, type, id)
        uiExecutor {
            val eventListener = YandexInterstitialEventListener(listener, this@YandexInterstitialAdapter)
            ad.setAdEventListener(eventListener)
            ad.show(activity)
        }


    }
}
