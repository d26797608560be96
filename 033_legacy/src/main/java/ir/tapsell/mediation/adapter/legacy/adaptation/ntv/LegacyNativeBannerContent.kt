/*
 * Holds the seven nullable banner fields that LegacyNativeAdapter passes to UnityCommunicator,
 * serialized with Moshi.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyNativeBannerContent(
    val adId: String?,
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val callToActionText: String?,
    val portraitImageUrl: String?,
    val landscapeImageUrl: String?
)
