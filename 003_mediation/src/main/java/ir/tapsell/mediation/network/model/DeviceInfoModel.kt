/*
 * Holds device and app details as a Moshi-serialized data class whose JSON keys match the property
 * names. Most fields are nullable and default to null, so an absent key leaves them empty, while
 * deviceOs, appVersionCode and deviceOsVersion fall back to "android", 0 and 0.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter has Moshi's code generator build this class's adapter instead of using
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class DeviceInfoModel(
    @Json(name = "deviceOs")
    val deviceOs: String = "android",
    @Json(name = "developmentPlatform")
    val developmentPlatform: String? = null,
    @Json(name = "androidId")
    val androidId: String? = null,
    @Json(name = "appVersionCode")
    val appVersionCode: Long? = 0,
    @Json(name = "deviceBrand")
    val deviceBrand: String? = null,
    @Json(name = "deviceModel")
    val deviceModel: String? = null,
    @Json(name = "packageName")
    val packageName: String? = null,
    @Json(name = "advertisingId")
    val advertisingId: String? = null,
    @Json(name = "deviceLanguage")
    val deviceLanguage: String? = null,
    @Json(name = "appVersionName")
    val appVersionName: String? = null,
    @Json(name = "deviceOsVersion")
    val deviceOsVersion: Int = 0,
    @Json(name = "deviceManufacturer")
    val deviceManufacturer: String? = null,
    @Json(name = "limitAdTrackingEnabled")
    val limitAdTrackingEnabled: Boolean? = null
)
