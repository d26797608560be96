/*
 * Pairs a native ad request id with its zone id for Moshi JSON conversion.
 */
package ir.tapsell.mediation.adapter.admob.flutter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NativeRequestInfo(
    val requestId: String,
    val zoneId: String
)
