/*
 * Forwards Yandex app-open ad events to the mediation listener, wrapping each forwarded call in
 * cpuExecutor. The impression path also turns the impression's raw JSON into an AdRevenue, using
 * the owning adapter's infoAdapter for parsing and precision mapping, and reports it as a paid
 * event.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class AppOpenEventListener(
    private val listener: AdapterAdStateListener.AppOpen,
    private val adapter: YandexAppOpenAdapter
) : AppOpenAdEventListener {
    /**
     * Shown is not forwarded, so the listener learns of this ad only through impression, click,
     * close and failure.
     */
    override fun onAdShown() {
    }

    override fun onAdDismissed() {
        cpuExecutor {
            // The dismiss callback carries no parameters, so the close state is always UNKNOWN.
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    override fun onAdFailedToShow(adError: AdError) {
        cpuExecutor {
            listener.onAdFailed(adError.description)
        }
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        cpuExecutor {
            // The impression is reported first, even when impressionData is null.
            listener.onAdImpression()
            // Revenue is reported only when the impression carries raw data
            impressionData?.rawData?.let {
                val parsedRawData = adapter.infoAdapter.jsonParser.fromJson(RawRevenueData::class.java, it)
                val increment = parsedRawData.run {
                    // The raw precision value is mapped through infoAdapter.toPrecisionType before
                    // it goes into the revenue record.
                    AdRevenue(revenue, adapter.infoAdapter.toPrecisionType(precision), currency)
                }
                listener.onPaidEvent(increment)
            }
        }
    }
}
