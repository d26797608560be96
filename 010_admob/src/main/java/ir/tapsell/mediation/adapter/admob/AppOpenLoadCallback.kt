/*
 * Takes the AdMob load result for one mediation request id onto the CPU executor, storing a
 * success in the adapter's loadedAds and reporting either outcome through requestStateAdapter.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class AppOpenLoadCallback(
    val adapter: AdmobAppOpenAdapter,
    val mediationRequestId: String,
    val requestListener: AdNetworkRequestListener,
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        cpuExecutor {
            adapter.requestStateAdapter.onLoadFailed(mediationRequestId, adError, requestListener)
        }
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        cpuExecutor {
            // Stored before onLoadSucceeded, so showAd can find the ad as soon as success is
            // reported.
            adapter.loadedAds[mediationRequestId] = ad
            adapter.requestStateAdapter.onLoadSucceeded(
                mediationRequestId,
                AdType.APP_OPEN,
                ad.responseInfo,
                requestListener
            )
        }
    }
}
