/*
 * Configuration for one ad network as JSON. The keys appKey and appId map to key and id, and
 * timeout defaults to one minute.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.minutes

@JsonClass(generateAdapter = true)
data class RawAdNetworkConfig(
  @Json(name = "name") val name: String,
  @Json(name = "appKey") val key: String,
  @Json(name = "appId") val id: String? = null,
  @Json(name = "timeout") val timeout: Time = minutes(1)
)
