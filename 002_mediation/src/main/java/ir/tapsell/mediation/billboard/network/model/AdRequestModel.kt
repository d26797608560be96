/*
 * Holds the body of an ad request, pairing the AdRequest with the app id and device info for Moshi
 * JSON serialization.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.network.model.DeviceInfoModel
import ir.tapsell.mediation.billboard.ad.load.AdRequest

@JsonClass(generateAdapter = true)
data class AdRequestModel(
    val request: AdRequest,
    val appId: String,
    val deviceInfo: DeviceInfoModel
)
