/*
 * Forwards Yandex interstitial show events to the mediation state listener, posting each one
 * through cpuExecutor. Impressions can also carry raw revenue JSON, which the adapter's info
 * adapter parses into an AdRevenue paid event.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class YandexInterstitialEventListener(
    private val listener: AdapterAdStateListener.Interstitial,
    private val adapter: YandexInterstitialAdapter,
) : InterstitialAdEventListener {
    override fun onAdShown() {

    }

    override fun onAdFailedToShow(adError: AdError) {
        cpuExecutor {
            listener.onAdFailed(adError.description)
        }
    }

    /**
     * A dismissal always closes with completion state UNKNOWN.
     */
    override fun onAdDismissed() {
        cpuExecutor {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            listener.onAdClicked()

        }
    }

    /**
     * The impression is reported first. A paid event follows only when both the impression data
     * and its raw JSON are non-null. For example, precision "estimated" maps to ESTIMATED, and any
     * unrecognised string maps to UNKNOWN.
     */
    override fun onAdImpression(impressionData: ImpressionData?) {
        cpuExecutor {
            listener.onAdImpression()
            impressionData?.rawData.let {
                it?.let {
                    // fromJson throws if the JSON is the literal null, after the impression has
                    // already been sent.
                    val adRevenueModel = adapter.infoAdapter.fromJson(RawRevenueData::class.java, it)
                    val precision = YandexInfoAdapter.toRevenuePrecisionType(adRevenueModel.precision)
                    listener.onPaidEvent(
                        AdRevenue(
                            adRevenueModel.revenue,
                            precision,
                            adRevenueModel.currency
                        ),
                    )
                }
            }
        }
    }
}
