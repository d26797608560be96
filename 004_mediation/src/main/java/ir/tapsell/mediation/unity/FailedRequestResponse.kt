/*
 * Pairs a request id with its failure message, for Moshi to read and write as JSON.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FailedRequestResponse(
    val requestId: String,
    val message: String
)
