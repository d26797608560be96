/*
 * Forwards Yandex rewarded-ad events to a mediation AdapterAdStateListener.Rewarded, running each
 * forward on the CPU executor rather than on the SDK callback thread. Show failures, dismissals
 * and clicks go through notify tasks, while rewards and impressions call the listener directly.
 * Impression revenue is parsed using the adapter's info adapter.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener

import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

class YandexRewardedEventListener(
    private val rewarded: AdapterAdStateListener.Rewarded,
    private val adapter: YandexRewardedAdapter,
) :
    RewardedAdEventListener {

    override fun onAdShown() {
        // Impressions are reported through onAdImpression
    }

    override fun onAdFailedToShow(adError: AdError) {
        cpuExecutor(NotifyAdShowFailedTask(rewarded, adError))
    }

    override fun onAdDismissed() {
        cpuExecutor(NotifyAdClosedTask(rewarded))
    }

    override fun onAdClicked() {
        cpuExecutor(NotifyAdClickedTask(rewarded))
    }

    override fun onRewarded(reward: Reward) {
        cpuExecutor {
            rewarded.onRewarded()
        }
    }

    /**
     * The impression is reported first, then revenue is reported only when impression data and its
     * raw JSON are both present. The JSON is parsed with the info adapter's gson into
     * RawRevenueData, and its precision is mapped by revenuePrecisionType before onPaidEvent.
     */
    override fun onAdImpression(impressionData: ImpressionData?) {
        cpuExecutor {
            rewarded.onAdImpression()
            impressionData?.rawData?.let { rawData ->
                val rawRevenueData = adapter.infoAdapter.gson.fromJson(
                    rawData,
                    RawRevenueData::class.java
                )
                rewarded.onPaidEvent(
                    AdRevenue(
                        rawRevenueData.amount,
                        adapter.infoAdapter.revenuePrecisionType(rawRevenueData.precision),
                        rawRevenueData.currency
                    )
                )
            }
        }
    }
}
