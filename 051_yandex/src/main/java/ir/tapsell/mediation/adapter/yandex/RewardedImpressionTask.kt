/*
 * When run, it emits true on the adapter's click subject for requestId. Then, only if the
 * impression carries raw data, it parses that data into RawRevenueData and emits the resulting
 * AdRevenue on the leave-app subject for the same id. Subjects are fetched or created per request
 * id.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.ImpressionData

import ir.tapsell.mediation.adapter.yandex.adaptation.RawRevenueData
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class RewardedImpressionTask(
    private val adapter: YandexBannerAdapter,
    private val requestId: String,
    private val impressionData: ImpressionData?
) : () -> Unit {
    override fun invoke() {
        adapter.clickSubjects.fetchOrCreate(requestId).accept(true)
        // A null impressionData or rawData skips the revenue step, but the click emission above
        // has already happened.
        impressionData?.rawData?.let {
            val parsedRawData = adapter.infoAdapter.jsonParser.fromJson(RawRevenueData::class.java, it)
            adapter.leaveAppSubjects.fetchOrCreate(requestId)
                .accept(parsedRawData.run {
                    AdRevenue(revenue, adapter.infoAdapter.toPrecisionType(precision), currency)
                })
        }
    }
}
