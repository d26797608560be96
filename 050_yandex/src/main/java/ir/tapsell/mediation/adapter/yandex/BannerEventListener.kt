/*
 * Turns Yandex banner callbacks for one mediation request id into adapter state and request
 * results. A successful load stores the view and its size in the adapter's banners map and then
 * reports success. Failures, impressions, clicks and revenue are handed to cpuExecutor. Impression
 * and click events go to the id's relays, and showAd forwards whatever those relays receive to the
 * ad state listener.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class BannerEventListener(
    private val adapter: YandexBannerAdapter,
    private val id: String,
    private val view: BannerAdView,
    private val size: BannerAdSize,
    private val listener: AdNetworkRequestListener
) : BannerAdEventListener {

    override fun onAdLoaded() {
        // This runs before onSuccess so that a showAd call made in response to the success can
        // already find the banner.
        adapter.banners[id] = YandexBannerAdapter.YandexBannerAd(view, size)
        listener.onSuccess(id, emptyList())
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        cpuExecutor {
            listener.onFailure(id, error.toFailureMessage(), emptyList())
        }
    }

    override fun onImpression(data: ImpressionData?) {
        cpuExecutor {
            adapter.impressionRelays.fetchOrCreate(id).accept(true)
            // Revenue is reported only when the impression carries raw data. That JSON is parsed
            // into RawRevenueData, and its precision is mapped through YandexInfoAdapter.
            data?.rawData?.let {
                val revenueData =
                    adapter.infoAdapter.fromJson(RawRevenueData::class.java, it)
                adapter.revenueRelays.fetchOrCreate(id).accept(
                    AdRevenue(
                        revenueData.revenue,
                        YandexInfoAdapter.toRevenuePrecisionType(revenueData.precision),
                        revenueData.currency
                    )
                )

            }
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            adapter.clickRelays.fetchOrCreate(id).accept(true)
        }
    }

    override fun onLeftApplication() = Unit

    override fun onReturnedToApplication() = Unit
}
