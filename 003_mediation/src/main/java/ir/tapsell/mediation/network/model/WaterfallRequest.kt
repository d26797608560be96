/*
 * JSON model holding the connection type, a nullable carrier, privacy settings that default to
 * PrivacySettingsFactory.create(), and optional extraParams that default to null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.internal.PrivacySettingsFactory

@JsonClass(generateAdapter = true)
data class WaterfallRequest(
  @Json(name = "connectionType") val connectionType: String,
  @Json(name = "carrier") val carrier: String?,
  @Json(name = "privacySettings") val privacySettings: PrivacySettings = PrivacySettingsFactory
      .create(),
  @Json(name = "extraParams") val extraParams: ExtraParams? = null
)
