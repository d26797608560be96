/*
 * Loads and shows Yandex app-open ads. requestNewAd starts one loader for each mediation request
 * id. Each AppOpenLoadListener saves its loaded ad in loadedAds under that id. showAd later looks
 * up the id, attaches an event listener and shows the ad.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdRequestConfiguration
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter

class YandexAppOpenAdapter(
    val infoAdapter: YandexInfoAdapter,
    private val context: Context
) : AppOpenAdapter() {
    /**
     * Keyed by mediation request id. Written from the CPU executor by AppOpenLoadListener and read
     * in showAd.
     */
    internal val loadedAds = mutableMapOf<String, AppOpenAd?>()
    override fun requestNewAd(
        request: AdapterRequest.AppOpen,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // If there are no request ids, nothing is loaded and the listener is never called.
        for (adUnitId in request.mediationRequestIds) {
            uiExecutor {
                // Uses the application context when no activity is given.
                val loader = AppOpenAdLoader(activity ?: context)
                val loadListner = AppOpenLoadListener(this, adUnitId, listener)
                loader.setAdLoadListener(loadListner)
                // Every loader asks for the same zoneId; the mediation id is used only as the key
                // for storing the result.
                val requestConfig = AdRequestConfiguration.Builder(request.zoneId).build()
                loader.loadAd(requestConfig)
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.AppOpen?,
        activity: Activity,
        listener: AdapterAdStateListener.AppOpen
    ) {
        // The lookup runs on the calling thread. A missing or null entry throws
        // AdNotFoundException straight to the caller.
        val ad = loadedAds[id]
        if (ad != null) {
            uiExecutor {
                // The event listener is attached before show so that events from the show are not
                // missed.
                ad.setAdEventListener(AppOpenEventListener(listener, this))
                ad.show(activity)
            }
        } else {
            throw AdNotFoundException(
                AdNetwork.Name.Yandex,
                type,
                id
            )
        }
    }
}
