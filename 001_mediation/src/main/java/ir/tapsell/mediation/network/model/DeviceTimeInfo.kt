package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Time and Timezone info for the device
 */
@JsonClass(generateAdapter = true)
data class DeviceTimeInfo(@Json(name = "ntpTime") val ntpTime: Long?,
                          @Json(name = "timezone") val timezone: String, @Json(name = "autoTime") val autoTime: Boolean,
                          @Json(name = "autoTimeZone") val autoTimezone: Boolean)
