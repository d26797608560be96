/*
 * Base for full-screen ads. prepareView adds a full-size constraint layout to the container,
 * onShow queues a deferred step under the ad id and starts the full-screen activity with that id
 * as an extra, and onDismiss finishes whatever activity the activity field holds.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

internal abstract class BaseFullScreenAd : BaseBillboardAd {
    constructor(adData: BillboardAdData, layout: FrameLayout) : super(adData, layout)

    val adRegistry = getComponent().provideEventBus()

    var activity: FullScreenAdActivity? = null

    final override fun prepareView(context: Context) {
        val layout = ConstraintLayout(container.context)
        layout.id = ConstraintLayout.generateViewId()
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        pageLayout = layout
        this.container.addView(layout)
    }

    final override fun onShow(context: Context) {
        // The step is queued before the activity launches, and a later show with the same id
        // overwrites it. It does nothing when pageLayout or the current page is null.
        adRegistry.pendingTodos[ad.adId] = {
            val pageLayout = pageLayout
            val page = currentPage()
            if (pageLayout != null && page != null) {
                page.session.bind(pageLayout, page.elements)
                val pauseState = page.pauseState
                val layouts = page.layouts

                val pauseLayout = pauseState.layout
                val layoutElements = layouts?.elements
                if (pauseLayout != null && layoutElements != null) {
                    pauseState.layoutDrawHelper.draw(pauseLayout, layoutElements)
                }
            }
        }

        context.startActivity(Intent(context, FullScreenAdActivity::class.java).apply {
            putExtra("fullscreen-ad-id", ad.adId)
            // NEW_TASK lets the launch work from a context that is not an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    final override fun onDismiss() {
        activity?.finishAfterTransition()
    }
}
