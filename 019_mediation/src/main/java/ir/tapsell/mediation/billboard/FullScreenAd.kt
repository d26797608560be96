/*
 * Base for billboard ads shown in a separate FullScreenAdActivity. launch stores a draw callback
 * in PendingDrawStore under the ad id and starts the activity, passing the id as an extra. When
 * the callback runs, it draws the current page's elements into the layout and, if both exist, the
 * pause layout's elements into the pause holder's layout. dismiss closes the activity that is
 * referenced in the activity field.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

abstract class FullScreenAd(
    ad: AdPageData,
    container: FrameLayout
) : BaseBillboardAd(ad, container) {

    val drawStore = billboardComponent.pendingDrawStore()
    var activity: FullScreenAdActivity? = null

    override fun createLayout(context: Context) {
        layout = ConstraintLayout(container.context).apply {
            this.id = ConstraintLayout.generateViewId()
            this.layoutParams = ViewGroup.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }
        // Unlike BannerAd, this does not clear the container first, so the new layout is added
        // next to any views already there.
        container.addView(layout)
    }

    override fun launch(context: Context) {
        // The callback reads layout and currentPage when it runs, not when it is stored, and does
        // nothing if either is null; a second launch with the same id replaces the earlier
        // callback.
        drawStore.pending[adData.adId] = {
            val newLayout = layout
            val nextPage = currentPage()
            if (newLayout != null && nextPage != null) {
                nextPage.viewFactory.drawElements(newLayout, nextPage.elements)

                val pauseLayoutHelper = nextPage.pauseLayoutHolder
                val pageLayout = nextPage.pauseLayout?.elements
                val pauseLayout = pauseLayoutHelper.layout
                if (pauseLayout != null && pageLayout != null) {
                    pauseLayoutHelper.layoutDrawHelper.drawElements(pauseLayout, pageLayout)
                }
            }
        }

        val intent = Intent(context, FullScreenAdActivity::class.java)
        intent.putExtra("fullscreen-ad-id", adData.adId)
        // Needed because the context passed in may not be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)

    }

    override fun dismiss() {
        // Does nothing while the activity field is null.
        activity?.finishAfterTransition()
    }
}
