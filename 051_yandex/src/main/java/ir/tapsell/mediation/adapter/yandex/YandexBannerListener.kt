/*
 * Receives Yandex banner events for one placement and relays them to the mediation side. A
 * successful load records the view and size in the adapter's bannerAds map and reports success.
 * Failure, click and impression are each wrapped in a task and handed to cpuExecutor.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class YandexBannerListener(
    private val adapter: YandexBannerAdapter,
    private val adUnitId: String,
    private val bannerView: BannerAdView,
    private val adSize: BannerAdSize,
    private val listener: AdNetworkRequestListener
) : BannerAdEventListener {
    override fun onAdLoaded() {
        // Stored before onSuccess so the banner is already available under adUnitId when the
        // mediation layer reacts; a later load with the same id replaces it.
        adapter.bannerAds[adUnitId] = LoadedBanner(bannerView, adSize)
        listener.onSuccess(adUnitId, emptyList())
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        cpuExecutor(
            RewardedLoadFailedTask(
                listener,
                adUnitId,
                error
            )
        )
    }

    override fun onAdClicked() {
        cpuExecutor(
            SetReadyFlagTask(
                adapter,
                adUnitId
            )
        )
    }

    /**
     * Leaving and returning to the app trigger nothing.
     */
    override fun onLeftApplication() {}

    override fun onReturnedToApplication() {}

    /**
     * impressionData may be null and is passed to the task as is.
     */
    override fun onImpression(impressionData: ImpressionData?) {
        cpuExecutor(
            RewardedImpressionTask(
                adapter,
                adUnitId,
                impressionData
            )
        )
    }
}
