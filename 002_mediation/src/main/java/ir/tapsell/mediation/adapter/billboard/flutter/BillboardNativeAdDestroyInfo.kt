/*
 * Pairs a mediation ad id with an ad id, both read from JSON.
 */
package ir.tapsell.mediation.adapter.billboard.flutter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BillboardNativeAdDestroyInfo(
    val mediationAdId: String,
    val adId: String
)
