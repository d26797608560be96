/*
 * Pairs a request id with a zone id, serialized through a Moshi adapter.
 */
package ir.tapsell.mediation.adapter.admob.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NativeRequestInfo(
    val requestId: String,
    val zoneId: String
)
