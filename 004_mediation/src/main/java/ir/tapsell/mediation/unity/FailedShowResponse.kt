/*
 * Holds an ad id and a failure message, converted to JSON by FailedShowResponseJsonAdapter.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class FailedShowResponse(
    val adId: String,
    val message: String
)
