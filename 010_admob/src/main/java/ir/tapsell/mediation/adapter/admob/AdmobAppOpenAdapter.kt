/*
 * Loads AdMob app open ads and shows them later by mediation request id. requestNewAd starts one
 * load per id on the UI executor; each AppOpenLoadCallback puts a loaded ad into loadedAds under
 * its id and reports to requestStateAdapter, and only then can showAd with that id find it.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter

import java.util.LinkedHashMap

class AdmobAppOpenAdapter(
    val requestStateAdapter: RequestStateAdapter,
    val context: Context
) : AppOpenAdapter() {

    /**
     * Written by AppOpenLoadCallback on the CPU executor; a second successful load under one id
     * replaces the first ad.
     */
    val loadedAds = LinkedHashMap<String, AppOpenAd>()

    override fun requestNewAd(
        request: AdapterRequest.AppOpen,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                // Uses the stored context when no activity is passed.
                AppOpenAd.load(
                    activity ?: context,
                    request.zoneId,
                    AdRequest.Builder().build(),
                    AppOpenLoadCallback(this, mediationRequestId, listener)
                )
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.AppOpen?,
        activity: Activity,
        listener: AdapterAdStateListener.AppOpen,
    ) {
        // An id with no successful load yet has no entry, so this throws.
        val ad = loadedAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Admob,
            AdType.APP_OPEN,
            id,
        )

        uiExecutor {
            ad.onPaidEventListener = AdmobPaidEventListener(listener)
            ad.fullScreenContentCallback = AdMobFullScreenCallback(listener)
            ad.show(activity)
        }
    }
}
