/*
 * Passes Yandex rewarded-ad show events on to the mediation AdapterAdStateListener, and each
 * callback posts its work to the CPU executor. An impression also decodes the raw revenue JSON
 * through the adapter's infoAdapter and reports it as a paid event with value, precision and
 * currency.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class YandexRewardedEventListener(
    private val listener: AdapterAdStateListener.Rewarded,
    private val adapter: YandexRewardedAdapter,
) : RewardedAdEventListener {

    /**
     * Not forwarded; the listener learns of the view through onAdImpression.
     */
    override fun onAdShown() = Unit

    override fun onAdImpression(impressionData: ImpressionData?) {
        cpuExecutor {
            listener.onAdImpression()
            // With no impression data or raw data, only the impression is reported, with no paid
            // event.
            impressionData?.rawData?.run {
                val data = adapter.infoAdapter.fromJson(RawRevenueData::class.java, this)
                val value = data.revenue
                val currency = data.currency
                val precision = YandexInfoAdapter.toRevenuePrecisionType(data.precision)
                listener.onPaidEvent(AdRevenue(value, precision, currency))
            }
        }
    }

    override fun onAdClicked() {
        cpuExecutor { listener.onAdClicked() }
    }

    override fun onAdFailedToShow(error: AdError) {
        cpuExecutor { listener.onAdFailed(error.description) }
    }


    override fun onRewarded(reward: Reward) {
        cpuExecutor { listener.onRewarded() }
    }

    override fun onAdDismissed() {
        // The dismiss callback carries no completion state, so the close is reported as UNKNOWN.
        cpuExecutor { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
    }

}
