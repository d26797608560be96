/*
 * Base for billboard ads that show the pages of an AdPageData one after another inside a
 * container. A subclass builds a ConstraintLayout in createLayout and then launches. drawPage
 * takes the next page, attaches its elements to that layout, animates it, starts its timing and
 * schedules its dismiss, then marks the ad ACTIVE. pageCursor counts the pages drawn so far, so
 * currentPage is the page at cursor minus one and is null before the first draw. If no page is
 * left, drawPage logs an error and calls the subclass's dismiss.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

abstract class BaseBillboardAd(
    val adData: AdPageData, val container: FrameLayout
) {

    /**
     * Resolved during construction, so building any ad throws TapsellException when no
     * BillboardComponent is registered.
     */
    val billboardComponent =
        TapsellInternals.getComponent(BillboardComponent::class.java)
            ?: throw TapsellException("Unable to find billboard component in onboard ad")
    val notifier: AdStateNotifier = billboardComponent.adStateNotifier()

    var state = AdState.INITIATED
    /**
     * Number of pages drawn so far; 0 means none yet, and after the first draw it is 1, so
     * currentPage returns pages[0].
     */
    var pageCursor = 0
    /**
     * Null until createLayout runs; drawPage uses safe calls on it, so without a layout the
     * background and animation steps are skipped.
     */
    var layout: ConstraintLayout? = null

    /**
     * Example: with 3 pages and the cursor at 2, this returns pages[1], the page drawn most
     * recently.
     */
    fun currentPage() = if (pageCursor > 0)
        adData.pages[pageCursor - 1]
    else null

    /**
     * False before the first draw, and false when no element of the current page reports that it
     * is on screen.
     */
    fun canShow(context: Context) = currentPage()?.elements
        ?.any { it.isOnScreen(context) } ?: false

    abstract fun createLayout(context: Context)

    abstract fun launch(context: Context)

    abstract fun dismiss()

    /**
     * Reads pages[cursor] and then increments the cursor, so the first call draws pages[0] and
     * leaves the cursor at 1.
     */
    fun drawPage() {
        // Only an INITIATED ad may be drawn; any other state throws IllegalAdStateException.
        check(state == AdState.INITIATED) {
            throw IllegalAdStateException("Received draw call for a $state ad")
        }
        val page = if (pageCursor < adData.pages.size)
            adData.pages[pageCursor++] else null

        if (page != null) {
            layout?.setBackgroundColor(page.pageIndex)

            page.viewFactory.attachElements(layout, page.elements)
            layout?.run { page.animate(this) }

            page.startTiming()
            page.scheduleDismiss()

            // After this a second drawPage call fails the state check; later pages are drawn by
            // PageDismissHandler, which requires ACTIVE.
            state = AdState.ACTIVE
        } else {
            Tlog.error(
                BillboardLogTags.mainTag,
                BillboardLogTags.drawTag,
                "Received draw call but no page was found"
            )
            // An ad with an empty page list ends here, through the subclass's own dismiss.
            dismiss()
        }
    }

    fun logInvalidState(adId: String) {
        Tlog.warn(
            BillboardLogTags.mainTag,
            BillboardLogTags.drawTag,
            "Ad `$adId` was called with an invalid state",
            "State" to state.name
        )
    }

    /**
     * Inline, dialog and modal ads add nothing to FullScreenAd and differ only in type.
     */
    class InlineAd(ad: AdPageData, container: FrameLayout) : FullScreenAd(ad, container)
    class DialogAd(ad: AdPageData, container: FrameLayout) : FullScreenAd(ad, container)
    class ModalAd(ad: AdPageData, container: FrameLayout) : FullScreenAd(ad, container)
    /**
     * Draws in place: launch draws the first page at once, and dismiss goes through the notifier
     * instead of closing an activity.
     */
    class BannerAd(ad: AdPageData, container: FrameLayout) : BaseBillboardAd(ad, container) {

        val sizeRegistry = billboardComponent.bannerSizeRegistry()

        override fun createLayout(context: Context) {
            layout = ConstraintLayout(container.context).apply {
                this.id = ConstraintLayout.generateViewId()
                this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            // The container is cleared before the wrapper is added, so calling createLayout again
            // still leaves one banner.
            container.removeAllViews()

            val frameLayout = FrameLayout(context)
            // Uses the size registered for this ad id, or 320x50 if there is none; dp are turned
            // into pixels and the box is centred.
            val size = sizeRegistry.sizes[adData.adId] ?: BannerSize.BANNER_320_50
            frameLayout.layoutParams = FrameLayout.LayoutParams(
                size.width.dpToPx(context),
                size.height.dpToPx(context),
                Gravity.CENTER
            )
            frameLayout.addView(layout)
            container.addView(frameLayout)
        }

        override fun launch(context: Context) {
            drawPage()
        }

        override fun dismiss() {
            notifier.dismissAd(adData.adId)
        }

    }
}
