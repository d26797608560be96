package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

class YandexInfoAdapter(val moshi: TapsellMoshi) {

    /** Parses [json] into [type] with the SDK's Moshi; a JSON null is no value of it. */
    fun <T> fromJson(type: Class<T>, json: String): T = moshi.adapter(type).fromJson(json)!!

    companion object {

        /**
         * Matching is exact and case-sensitive; any other precision string maps to UNKNOWN instead
         * of failing.
         */
        fun toRevenuePrecisionType(precision: String): RevenuePrecisionType {
            return when (precision) {
                "publisher_defined" -> RevenuePrecisionType.PUBLISHER_PROVIDED
                "estimated" -> RevenuePrecisionType.ESTIMATED
                else -> RevenuePrecisionType.UNKNOWN
            }
        }
    }


}
