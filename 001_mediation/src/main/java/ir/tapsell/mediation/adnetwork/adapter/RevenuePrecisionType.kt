/*
 * Maps the integer codes 0 to 3 to named precision levels, and maps them back through fromInt.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Revenue Precision Type
 *
 * The precision of a reported ad revenue amount.
 *
 * @property value integer code of this revenue precision type
 */
enum class RevenuePrecisionType(val value: Int) {

    /**
     * The revenue is unknown.
     */
    UNKNOWN(0),

    /**
     * The revenue amount is an estimated value.
     */
    ESTIMATED(1),

    /**
     * The revenue value comes from the Ad Network (publisher) sources.
     */
    PUBLISHER_PROVIDED(2),

    /**
     * The revenue is precise.
     */
    PRECISE(3);

    companion object {

        /**
         * Scans values() for a matching code. Any code outside 0..3, for example 4 or -1, throws
         * TapsellException rather than falling back to UNKNOWN.
         */
        fun fromInt(value: Int): RevenuePrecisionType =
            values().find { it.value == value }
                ?: throw TapsellException("Invalid value was received for revenue precision type integer: $value")

    }

}
