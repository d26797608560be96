/*
 * Carries a mediation ad id and an ad id, serialized to JSON through a generated Moshi adapter.
 */
package ir.tapsell.mediation.billboard.flutter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BillboardNativeAdDestroyInfo(
    val mediationAdId: String,
    val adId: String
)
