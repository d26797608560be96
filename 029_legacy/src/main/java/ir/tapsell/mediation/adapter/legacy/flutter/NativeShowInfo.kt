/*
 * Pairs a native ad requestId with its banner content for Moshi serialization through
 * NativeShowInfoJsonAdapter.
 */
package ir.tapsell.mediation.adapter.legacy.flutter

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

@JsonClass(generateAdapter = true)
internal data class NativeShowInfo(
    val requestId: String,
    val content: LegacyNativeBannerContent,
)
