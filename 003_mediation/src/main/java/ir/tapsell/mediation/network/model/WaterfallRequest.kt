package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing privacySettings is filled by calling the factory on each construction.
 */
@JsonClass(generateAdapter = true)
data class WaterfallRequest(
  @Json(name = "connectionType") val connectionType: String,
  @Json(name = "carrier") val carrier: String?,
  @Json(name = "privacySettings") val privacySettings: PrivacySettings = PrivacySettings.Factory
      .create(),
  @Json(name = "params") val requestParams: Map<String, String>? = null
)
