/*
 * Shows a legacy native banner by inflating the SDK's content template into a dummy container and
 * binding the ad into it with TapsellNativeBannerManager. It then moves the inflated banner image
 * into the publisher's NativeAdView. renderNativeAd looks up the image inside the same dummy
 * container, so it finds nothing unless showNativeAd has already inflated the template there.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import ir.tapsell.mediation.R
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

class LegacyBannerAdapter : NativeAdapterBase<String>() {
    override fun showNativeAd(
        activity: Activity,
        adInfo: NativeAdInfo<String>,
        dummyContainer: ViewGroup,
        listener: AdapterAdStateListener.Native,
        onShown: () -> Unit
    ) {
        // Maps each template slot to a DummyIds id, so bindAd fills views that renderNativeAd can
        // later find by those same ids.
        val viewManager = TapsellNativeBannerManager.Builder()
            .setParentView(dummyContainer)
            .setContentViewTemplate(R.layout.native_layout)
            .setBannerId(DummyIds.bannerId)
            .setLogoId(DummyIds.logoId)
            .setTitleId(DummyIds.titleId)
            .setDescriptionId(DummyIds.descriptionId)
            .setCTAButtonId(DummyIds.ctaId)
            .setSponsoredId(DummyIds.sponsoredId)
            .inflateTemplate(activity)

        // The zone id and the String payload kept in adInfo.info pick which loaded ad is drawn
        // into the template.
        TapsellNativeBannerManager.bindAd(
            activity,
            viewManager,
            adInfo.zoneId,
            adInfo.info
        )

        // onShown is called as soon as bindAd returns, without waiting for any SDK callback.
        onShown()
    }

    override fun renderNativeAd(dummyContainer: ViewGroup, nativeAd: NativeAdView) {
        /*
         * Moves the banner image from the dummy layout into [nativeAd.mediaView]; if there is
         * no such image, [nativeAd.mediaView] is made invisible.
         * */
        val mediaView = nativeAd.mediaView
        // With no media view nothing is moved, and the image stays in the dummy container.
        if (mediaView != null) {
            val imageView = dummyContainer.findViewById<ImageView>(DummyIds.bannerId)
            if (imageView?.detachFromParent() != null) {
                mediaView.addView(imageView)
            } else {
                // INVISIBLE rather than GONE keeps the media area's layout space.
                mediaView.visibility = View.INVISIBLE
            }
        }
    }
}
