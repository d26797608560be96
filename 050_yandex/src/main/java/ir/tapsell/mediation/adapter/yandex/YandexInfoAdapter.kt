package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

class YandexInfoAdapter(val moshi: TapsellMoshi) {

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
