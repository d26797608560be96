/*
 * Immutable pair of mediation ad id and ad id, serialized through Moshi's generated adapter.
 */
package ir.tapsell.mediation.billboard.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardNativeAdDestroyInfo(val mediationAdId: String, val adId: String)
