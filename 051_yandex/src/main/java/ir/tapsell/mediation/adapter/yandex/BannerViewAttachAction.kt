/*
 * Places a loaded banner into the mediation container when invoked: it sizes the view from the
 * banner's stored ad size, centers it, then adds it as a child.
 */
package ir.tapsell.mediation.adapter.yandex

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.utils.common.normalizedPixel

internal class BannerViewAttachAction(
    private val adapter: YandexBannerAdapter,
    private val banner: LoadedBanner,
    private val container: BannerContainer
) : () -> Unit {
    override fun invoke() {
        val bannerView = banner.view
        val bannerSize = banner.size
        // Both dimensions go through normalizedPixel; the container must be a ViewGroup, otherwise
        // the cast throws ClassCastException.
        bannerView.layoutParams = FrameLayout.LayoutParams(
            normalizedPixel(adapter.context, bannerSize.width),
            normalizedPixel(adapter.context, bannerSize.height),
            Gravity.CENTER
        )
        (container as ViewGroup).addView(banner.view)
    }
}
