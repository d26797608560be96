/*
 * Loads and shows AppLovin app-open ads for the mediation layer. requestNewAd creates a separate
 * MaxAppOpenAd for each mediation request id on the ui executor. Each ad gets an
 * AppOpenLoadListener that puts the ad into loadedAds once it loads. showAd removes the ad from
 * loadedAds by id, sets the show-time and revenue listeners, and shows it, so each loaded ad can
 * be shown only once.
 */
package ir.tapsell.mediation.adapter.applovin

import android.app.Activity
import android.content.Context
import com.applovin.mediation.ads.MaxAppOpenAd
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter

class ApplovinAppOpenAdapter(
    internal val infoAdapter: WaterfallMapper,
    private val context: Context
) : AppOpenAdapter() {

    /**
     * Keyed by mediation request id. AppOpenLoadListener fills it on the cpu executor and showAd
     * empties it; a failed load adds no entry.
     */
    internal val loadedAds = mutableMapOf<String, MaxAppOpenAd>()

    override fun requestNewAd(
        request: AdapterRequest.AppOpen,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {

        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                MaxAppOpenAd(
                    request.zoneId,
                    activity ?: context,
                ).apply {
                    setListener(
                        AppOpenLoadListener(
                            adapter = this@ApplovinAppOpenAdapter,
                            requestId = requestId,
                            appOpenAd = this,
                            requestListener = listener
                        )
                    )
                }.loadAd()
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.AppOpen?,
        activity: Activity,
        listener: AdapterAdStateListener.AppOpen
    ) {
        // If the id was never loaded or was already shown, showAd throws AdNotFoundException and
        // nothing is sent to the ui executor.
        loadedAds.remove(id)?.also {
            uiExecutor {
                it.setListener(AppOpenStateListener(listener))
                it.setRevenueListener(AdRevenueListener(listener))
                it.showAd()
            }
        } ?: throw AdNotFoundException(
            AdNetwork.Name.Applovin,
            type,
            id
        )
    }
}
