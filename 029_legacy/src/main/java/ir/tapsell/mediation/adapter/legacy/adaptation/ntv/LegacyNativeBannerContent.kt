/*
 * Holds the seven display fields of a legacy native banner as nullable strings, serialized by the
 * generated Moshi adapter. The from function copies each field one to one, so nulls from the
 * banner pass through unchanged.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonClass

import ir.tapsell.sdk.nativeads.TapsellNativeBanner

@JsonClass(generateAdapter = true)
internal data class LegacyNativeBannerContent(
    val adId: String?,
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val callToActionText: String?,
    val portraitImageUrl: String?,
    val landscapeImageUrl: String?,
) {

    companion object {

        /**
         * Called by ShowAdAction to build the payload sent to Flutter.
         */
        fun from(legacyBanner: TapsellNativeBanner): LegacyNativeBannerContent {
            return LegacyNativeBannerContent(
                adId = legacyBanner.adId,
                title = legacyBanner.title,
                description = legacyBanner.description,
                iconUrl = legacyBanner.iconUrl,
                callToActionText = legacyBanner.callToActionText,
                portraitImageUrl = legacyBanner.portraitImageUrl,
                landscapeImageUrl = legacyBanner.landscapeImageUrl,
            )
        }
    }
}
