package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.R

/**
 * These ids are used for inflating a custom dummy layout.
 */
object DummyIds {
    val logoId = R.id.legacy_native_ad_logo
    val titleId = R.id.legacy_native_ad_title
    val descriptionId = R.id.legacy_native_ad_description
    /**
     * renderNativeAd looks up the banner image by this id after inflation, so the template must
     * contain it.
     */
    val bannerId = R.id.legacy_native_ad_banner
    val videoId = R.id.legacy_native_ad_video
    val ctaId = R.id.legacy_native_ad_cta
    val sponsoredId = R.id.legacy_native_ad_sponsored
}
