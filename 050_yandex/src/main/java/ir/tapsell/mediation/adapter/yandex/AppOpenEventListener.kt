/*
 * Passes Yandex app-open ad events to the mediation listener, and runs each one on the CPU
 * executor. Impressions also read the raw impression JSON through the adapter's info adapter. From
 * it they take revenue, precision and currency, and report them as a paid event.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class AppOpenEventListener(
    private val listener: AdapterAdStateListener.AppOpen,
    private val adapter: YandexAppOpenAdapter
) : AppOpenAdEventListener {
    /**
     * Showing is not forwarded; the listener is told about the ad through onAdImpression instead.
     */
    override fun onAdShown() {
        // Do nothing
    }

    override fun onAdFailedToShow(adError: AdError) {
        cpuExecutor {
            listener.onAdFailed(adError.description)
        }
    }

    override fun onAdDismissed() {
        cpuExecutor {
            // The dismiss callback carries no details about how the ad ended, so the state is
            // always reported as UNKNOWN.
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        cpuExecutor {
            listener.onAdImpression()
            // The impression is always reported. The paid event is only sent when impression data
            // and its raw JSON are both non-null; otherwise revenue is skipped.
            impressionData?.rawData?.let {
                val data = adapter.infoAdapter.fromJson(RawRevenueData::class.java, it)
                val precisionType = YandexInfoAdapter.toRevenuePrecisionType(data.precision)
                listener.onPaidEvent(AdRevenue(data.revenue, precisionType, data.currency))
            }
        }
    }
}
