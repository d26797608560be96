/*
 * Function object that always reports a native ad impression. When the SDK supplied raw impression
 * data, it also parses that data as revenue data and reports a paid event built from it.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.ImpressionData
import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NotifyAdImpression(
    private val listener: AdapterAdStateListener.Native,
    private val impressionData: ImpressionData?,
    private val owner: YandexNativeAdapter
) : () -> Unit {
    override fun invoke() {
        listener.onAdImpression()
        // If the impression data or its raw data is null, only the impression is reported.
        // Precision is mapped through YandexInfoAdapter.
        impressionData?.rawData?.let {
            val data = owner.infoAdapter.fromJson(RawRevenueData::class.java, it)
            listener.onPaidEvent(
                AdRevenue(
                    amount = data.revenue,
                    precisionType = YandexInfoAdapter.toRevenuePrecisionType(data.precision),
                    currencyCode = data.currency
                )
            )
        }
    }
}
