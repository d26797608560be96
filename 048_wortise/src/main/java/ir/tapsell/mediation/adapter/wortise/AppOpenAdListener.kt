/*
 * Receives Wortise callbacks for one app-open load, identified by adId, and moves each one onto
 * the CPU executor. A successful load stores the ad and reports success. A failed load reports the
 * SDK error name. Clicks, shows and dismissals push true into the adapter's relays for that id,
 * which showAd subscribes to.
 */
package ir.tapsell.mediation.adapter.wortise

import com.wortise.ads.AdError
import com.wortise.ads.appopen.AppOpenAd

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

class AppOpenAdListener(
    private val adapter: WortiseAppOpenAdapter,
    private val adId: String,
    private val listener: AdNetworkRequestListener
) : AppOpenAd.Listener {
    override fun onAppOpenClicked(ad: AppOpenAd) = cpuExecutor {
        adapter.clickedSubjects.fetchOrCreate(adId).accept(true)
    }

    override fun onAppOpenDismissed(ad: AppOpenAd) = cpuExecutor {
        adapter.closedSubjects.fetchOrCreate(adId).accept(true)
    }

    override fun onAppOpenFailedToLoad(ad: AppOpenAd, error: AdError) = cpuExecutor {
        listener.onFailure(adId, error.name, emptyList())
    }

    override fun onAppOpenLoaded(ad: AppOpenAd) = cpuExecutor {
        // The ad is stored before success is reported, so a show triggered from onSuccess finds
        // it.
        adapter.loadedAds[adId] = ad
        listener.onSuccess(adId, emptyList())
    }

    override fun onAppOpenShown(ad: AppOpenAd) = cpuExecutor {
        adapter.impressionSubjects.fetchOrCreate(adId).accept(true)
    }
}
