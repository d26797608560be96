/*
 * Request body carrying one required device-info object under the name deviceInfo.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
internal data class UserIdRequest(
    @Json(name = "deviceInfo") val deviceInfo: DeviceInfoModel)
