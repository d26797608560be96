/*
 * Maps revenue precision levels to integer codes and back.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.core.internal.TapsellException

enum class RevenuePrecisionType(val value: Int) {
    UNKNOWN(0),
    ESTIMATED(1),
    PUBLISHER_PROVIDED(2),
    PRECISE(3),
    ;

    companion object {
        /**
         * Searches the values in order for a matching code: 2 gives PUBLISHER_PROVIDED, while 7
         * throws TapsellException.
         */
        fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: throw TapsellException("Invalid value was received for revenue precision type integer: $value")
    }
}
