/*
 * Shows a billboard ad as an inline banner. The attach method builds the page layout and places
 * it in a centred, fixed-size wrapper that replaces the container's contents. The show method then
 * draws the next page, so attach must run first. Banner dimensions come from a shared
 * BannerAdSizeHolder keyed by ad id.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.utils.common.normalizedPixel

internal class BannerAdView(ad: AdPages, container: FrameLayout) :
    BillboardAdPresenter(ad, container) {

    private val bannerSizes = BannerAdSizeHolderHolder.instance
        ?: BannerAdSizeHolder().also { BannerAdSizeHolderHolder.instance = it }

    override fun attach(context: Context) {
        layout = createLayout()
        // Clearing the container first leaves this banner as its only child.
        container.removeAllViews()
        val wrapper = FrameLayout(context)
        // Falls back to BANNER_320_50 when the loader recorded no size for this ad id.
        val bannerSize = bannerSizes.sizes[ad.id] ?: BannerSize.BANNER_320_50
        wrapper.layoutParams = FrameLayout.LayoutParams(
            normalizedPixel(context, bannerSize.width), normalizedPixel(context, bannerSize.height),
            Gravity.CENTER
        )
        wrapper.addView(layout)
        container.addView(wrapper)
    }

    override fun show(context: Context) {
        drawNextPage()
    }

    override fun close() {
        notifier.hiddenRelay.accept(ad.id)
    }
}
