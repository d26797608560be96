/*
 * Holds one parsed revenue report: amounts in local currency and in USD, plus a precision label.
 */
package ir.tapsell.mediation.adapter.yandex.adaptation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RawRevenueData(
    val currency: String,
    val revenue: Double,
    val revenueUSD: Double,
    val precision: String
)
