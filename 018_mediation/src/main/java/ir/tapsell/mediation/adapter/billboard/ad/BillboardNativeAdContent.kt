/*
 * Native ad content parsed by a Moshi-generated adapter; adId is required, while every other field
 * may be null.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BillboardNativeAdContent(
    val adId: String,
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val callToActionText: String?,
    val imageUrl: String?,
)
