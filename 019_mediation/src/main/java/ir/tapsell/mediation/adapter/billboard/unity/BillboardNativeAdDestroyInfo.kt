/*
 * Holds the mediation ad id and ad id pair, serialized by a generated Moshi adapter.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardNativeAdDestroyInfo(
    val mediationAdId: String,
    val adId: String,
)
