/*
 * Shows a billboard ad as an inline banner. The prepare method builds the page layout and places
 * it in a centred, fixed-size wrapper that replaces the container's contents. The show method then
 * draws the next page, so prepare must run first. Banner dimensions come from a shared
 * BannerLoader keyed by ad id.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.BannerSize

internal class BannerAdView(ad: AdPages, container: FrameLayout) :
    BillboardAdPresenter(ad, container) {

    private val bannerSizes = BannerLoaderHolder.instance ?: BannerLoader(
        AdNotifierHolder.instance ?: AdNotifier().also { AdNotifierHolder.instance = it }
    ).also { BannerLoaderHolder.instance = it }

    override fun prepare(context: Context) {
        layout = createView()
        // Clearing the container first leaves this banner as its only child.
        container.removeAllViews()
        val wrapper = FrameLayout(context)
        // Falls back to BANNER_320_50 when the loader recorded no size for this ad id.
        val bannerSize = bannerSizes.sizes[ad.id] ?: BannerSize.BANNER_320_50
        wrapper.layoutParams = FrameLayout.LayoutParams(
            bannerSize.width.dpToPx(context), bannerSize.height.dpToPx(context),
            Gravity.CENTER
        )
        wrapper.addView(layout)
        container.addView(wrapper)
    }

    override fun show(context: Context) {
        drawNextPage()
    }

    override fun close() {
        notifier.dismissAd(ad.id)
    }
}
