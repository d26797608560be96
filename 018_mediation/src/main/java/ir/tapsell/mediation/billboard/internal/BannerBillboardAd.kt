/*
 * Shows a billboard ad in a fixed-size box centred in the host container. prepareView builds a
 * full-size ConstraintLayout page holder, wraps it in a FrameLayout sized from the ad's stored
 * banner size, and replaces the container's children with that wrapper. onShow then draws the
 * first page through the base class, so prepareView must run first or the page session receives a
 * null layout.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.ad.request.BannerSize

internal class BannerBillboardAd(
    ad: BillboardAdData,
    container: FrameLayout,
) : BaseBillboardAd(ad, container) {

    private val bannerStore =
        (getComponent() as BillboardProviders).provideAnimator()

    override fun prepareView(context: Context) {
        pageLayout = ConstraintLayout(container.context)
            .apply {
                id = ConstraintLayout.generateViewId()
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        // Clears any earlier content so only this ad's wrapper stays in the container.
        container.removeAllViews()
        val wrapper = FrameLayout(context).apply {
            // Ads with no size stored under their id fall back to BannerSize.BANNER_320_50.
            val size = bannerStore.bannerSizes[ad.adId] ?: BannerSize.BANNER_320_50
            layoutParams = FrameLayout.LayoutParams(
                size.width.dpToPx(context),
                size.height.dpToPx(context),
                Gravity.CENTER
            )
            addView(pageLayout)
        }

        container.addView(wrapper)
    }

    override fun onShow(context: Context) {
        drawNextPage()
    }

    override fun onDismiss() {
        // Dismissal is reported to the shared controller under this ad's id.
        controller.triggerDismiss(ad.adId)
    }
}
