/*
 * Loads and shows Yandex app-open ads for the mediation layer. requestNewAd starts one independent
 * load per mediation request id on the UI executor, each with its own loader and
 * AppOpenLoadCallback, and that callback stores the loaded ad in loadedAds under the id. showAd
 * looks the id up, attaches an AppOpenEventListener and shows the ad on the UI executor. It throws
 * AdNotFoundException when nothing is stored, so an id must finish loading before it is shown.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context

import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdRequestConfiguration

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

class YandexAppOpenAdapter(internal val infoAdapter: InfoAdapter, private val context: Context) : AppOpenAdapter() {
    /**
     * Keyed by mediation request id; AppOpenLoadCallback writes it on the CPU executor, and showAd
     * reads it.
     */
    internal val loadedAds: MutableMap<String, AppOpenAd> = mutableMapOf()

    override fun requestNewAd(
        request: AdapterRequest.AppOpen,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                // The activity is preferred, falling back to the adapter's context when the
                // activity is null.
                val loader = AppOpenAdLoader(activity ?: context).apply {
                    setAdLoadListener(AppOpenLoadCallback(this@YandexAppOpenAdapter, requestId, listener))
                }
                // Every request id of one request loads with the same zoneId, so ids a and b give
                // two separate ads from one unit.
                val adRequestConfiguration = AdRequestConfiguration.Builder(request.zoneId).build()
                loader.loadAd(adRequestConfiguration)
            }
        }
    }

    override fun showAd(
        id: String,
        adOptions: AdOptions.AppOpen?,
        activity: Activity,
        listener: AdapterAdStateListener.AppOpen
    ) {
        // The lookup runs on the caller's thread, so a missing id throws before anything is
        // scheduled.
        loadedAds[id]?.let { appOpenAd ->
            uiExecutor {
                // The listener is attached before show, so events raised by showing reach the
                // mediation listener.
                appOpenAd.setAdEventListener(AppOpenEventListener(listener, this))
                appOpenAd.show(activity)
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Yandex, type, id)
    }
}
