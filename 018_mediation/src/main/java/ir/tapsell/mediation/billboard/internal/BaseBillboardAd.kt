/*
 * Holds the shared lifecycle of a paged billboard ad. Subclasses build the view in prepareView and
 * start display in onShow, and drawNextPage takes the next entry of the ad's page list, binds it
 * to pageLayout and moves state from INITIATED to ACTIVE. pageIndex counts pages already drawn, so
 * currentPage reads the entry one before it. Construction throws TapsellException when no
 * billboard component is registered.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog

internal abstract class BaseBillboardAd(
    val ad: BillboardAdData,
    protected val container: FrameLayout,
) {
    private val component: BillboardComponent2 =
        TapsellInternals.getComponent(BillboardComponent2::class.java)
            ?: throw TapsellException("Unable to find billboard component in onboard ad")

    internal abstract fun prepareView(context: Context)

    internal abstract fun onShow(context: Context)

    internal fun getComponent() = component

    internal abstract fun onDismiss()

    /**
     * A pageIndex of 0 means nothing has been drawn and gives null; after the first draw pageIndex
     * is 1 and page 0 is current.
     */
    fun currentPage() = if (pageIndex > 0) ad.pages[pageIndex - 1] else null

    internal fun drawNextPage() {
        // Only the first draw can pass this check, because a successful draw sets ACTIVE; later
        // pages are drawn by the page dismiss handler, which requires ACTIVE.
        if (state != LifecycleState2.INITIATED) {
            throw IllegalAdStateException("Received draw call for a $state ad")
        }
        // The index advances only when a page exists, so an empty page list leaves it at 0 and
        // dismisses the ad instead.
        ad.pages.getOrNull(pageIndex)?.also { pageIndex++ }.also {
            if (it == null) {
                Tlog.error(Tags.BILLBOARD_TAG, Tags.DRAW_TAG, "Received draw call but no page was found")
                onDismiss()
            } else {
                pageLayout?.setBackgroundColor(it.index)
                it.session.show(pageLayout, it.elements)
                pageLayout?.let { l -> it.bindLayout(l) }
                it.start()
                it.scheduleDismiss()
                // ACTIVE is the state the page dismiss handler requires before it moves to later
                // pages.
                state = LifecycleState2.ACTIVE
            }
        }
    }

    fun dispatchBack(context: Context): Boolean {
        // True when any element of the current page is visible; with no page drawn yet it returns
        // false.
        return currentPage()?.elements?.any { it.isVisibleOnScreen(context) } ?: false
    }

    val controller =
        (component as BillboardProviders).provideStateNotifier()

    var pageIndex = 0

    var state = LifecycleState2.INITIATED

    var pageLayout: ConstraintLayout? = null

    /**
     * Only logs the current state name; the state itself is left unchanged.
     */
    fun logInvalidState(adId: String) {
        Tlog.warn(
            Tags.BILLBOARD_TAG,
            Tags.DRAW_TAG,
            "Ad `$adId` was called with an invalid state",
            "State" to state.name
        )
    }
}
