/*
 * Drives a multi-page billboard ad inside a container. Subclasses build the root layout in attach
 * and present it in show, and drawNextPage then fills that layout with the next page in order. A
 * page cursor advances on each draw, and getCurrentPage reads the page drawn last. Drawing is only
 * allowed while state is INITIATED, and a successful draw moves it to ACTIVE. Running out of pages
 * calls close instead.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.AdState
import ir.tapsell.mediation.billboard.BillboardLogTags
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog

internal abstract class BillboardAdPresenter(
    val ad: AdPages,
    val container: FrameLayout
) {
    /**
     * Construction fails with TapsellException when no BillboardComponent is registered.
     */
    protected val billboardComponent: BillboardComponent =
        TapsellInternals.getComponent(BillboardComponent::class.java)
            ?: throw TapsellException("Unable to find billboard component in onboard ad")
    /**
     * Reuses the notifier stored in ProgressRelayHolder, creating and storing one on first use so
     * later presenters share it.
     */
    val notifier: AdStateNotifier = ProgressRelayHolder.instance
        ?: AdStateNotifier().also { ProgressRelayHolder.instance = it }
    var state = AdState.INITIATED

    var pageIndex = 0
    var layout: ConstraintLayout? = null

    abstract fun show(context: Context)

    abstract fun attach(context: Context)

    fun drawNextPage() {
        if (state != AdState.INITIATED) throw IllegalAdStateException("Received draw call for a $state ad")

        // Post-increment: with two pages, the first draw takes index 0 and leaves the cursor at 1.
        val page = if (pageIndex < ad.pages.size) ad.pages[pageIndex++] else null

        if (page == null) {
            Tlog.error(BillboardLogTags.billboardTag, BillboardLogTags.billboardTag, "Received draw call but no page was found")
            close()
            return
        }

        // If attach has not run, layout is null, so the background and scheduleTriggers are
        // skipped while attachElements still receives null.
        layout?.setBackgroundColor(page.backgroundColor)

        page.viewRegistry.attachElements(layout, page.elements)
        layout?.let { page.scheduleTriggers(it) }
        page.scheduleCompletion()
        page.scheduleStart()

        state = AdState.ACTIVE
    }

    fun createLayout(): ConstraintLayout {
        return ConstraintLayout(container.context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    abstract fun close()

    fun getCurrentPage(): AdPage? {
        // The cursor sits one past the last drawn page, so at 0 nothing has been drawn and there
        // is no current page.
        return if (pageIndex <= 0) {
            null
        } else {
            ad.pages[pageIndex - 1]
        }
    }

    fun logInvalidState(adId: String) {
        Tlog.warn(
            BillboardLogTags.billboardTag, BillboardLogTags.billboardTag, "Ad `$adId` was called with an invalid state",
            "State" to state.name
        )
    }
}
