package ir.tapsell.mediation.adapter.wortise

import com.wortise.ads.AdError
import com.wortise.ads.banner.BannerAd
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Reports one BannerAd's events under adId and moves each callback onto the CPU executor.
 */
internal class WortiseBannerListener(
    private val adapter: WortiseBannerAdapter,
    private val adId: String,
    private val listener: AdNetworkRequestListener
) : BannerAd.Listener {

    override fun onBannerClicked(ad: BannerAd) {
        cpuExecutor {
            // The relay is created here if showAd has not made it yet. It keeps the last click and
            // hands it to a later subscriber as well.
            adapter.clickCallbacks.fetchOrCreate(adId).accept(true)
        }
    }

    override fun onBannerFailedToLoad(ad: BannerAd, error: AdError) {
        cpuExecutor { listener.onFailure(adId, error.name, emptyList()) }
    }

    override fun onBannerLoaded(ad: BannerAd) {
        cpuExecutor {
            // Stored before onSuccess so that a showAd triggered by the success finds the ad.
            adapter.loadedAds[adId] = ad
            listener.onSuccess(adId, emptyList())
        }
    }
}
