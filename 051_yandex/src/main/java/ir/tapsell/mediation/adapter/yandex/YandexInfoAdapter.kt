/*
 * Holds a TapsellMoshi instance and maps a revenue precision string to RevenuePrecisionType.
 * Matching is exact and case-sensitive, so "Estimated" or any unlisted value gives UNKNOWN.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType
import ir.tapsell.mediation.core.moshi.TapsellMoshi

class YandexInfoAdapter(
    val moshi: TapsellMoshi
) {
    companion object {
        fun parsePrecision(value: String): RevenuePrecisionType {
            return when (value) {
                "publisher_defined" -> RevenuePrecisionType.PUBLISHER_PROVIDED
                "estimated" -> RevenuePrecisionType.ESTIMATED
                else -> RevenuePrecisionType.UNKNOWN
            }
        }
    }
}
