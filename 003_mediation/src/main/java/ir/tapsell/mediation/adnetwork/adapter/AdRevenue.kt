/*
 * Revenue amount with currency, where precisionType falls back to PRECISE whenever it is omitted,
 * including in JSON.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdRevenue(
    val amount: Double,
    val precisionType: RevenuePrecisionType = RevenuePrecisionType.PRECISE,
    val currencyCode: String,
)
