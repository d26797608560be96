/*
 * Carries one required userId string, read from the JSON key "userId".
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIdResponse(
  @Json(name = "userId") val userId: String
)
