/*
 * Adds an empty banner container on top of the activity's content at one of six edge or corner
 * positions, then passes it to BannerShowAction2 on the CPU executor. The integer position is
 * matched to a BannerPosition by its value. The view is added on the calling thread, which has to
 * be the UI thread because it touches views.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.flutter.FlutterHelper.BannerPosition

internal class BannerShowLambda(
    private val activity: Activity,
    private val position: Int,
    private val component: MediatorComponent,
    private val zoneId: String
) : (() -> Unit) {

    override fun invoke() {
        val bannerContainer = BannerContainer(activity)
        // An integer that matches no BannerPosition value throws TapsellException before any view
        // is added.
        val bannerPosition =
            BannerPosition.values().find { it.value == position }
                ?: throw TapsellException("Invalid value was received for banner position integer: $position")
        val gravity = when (bannerPosition) {
            BannerPosition.TOP_CENTER -> Gravity.TOP.or(Gravity.CENTER_HORIZONTAL)
            BannerPosition.BOTTOM_CENTER -> Gravity.BOTTOM.or(Gravity.CENTER_HORIZONTAL)
            BannerPosition.TOP_LEFT -> Gravity.TOP.or(Gravity.LEFT)
            BannerPosition.TOP_RIGHT -> Gravity.TOP.or(Gravity.RIGHT)
            BannerPosition.BOTTOM_LEFT -> Gravity.BOTTOM.or(Gravity.LEFT)
            BannerPosition.BOTTOM_RIGHT -> Gravity.BOTTOM.or(Gravity.RIGHT)
        }
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity
        )
        // addContentView adds the container over the existing content rather than replacing it, so
        // the gravity places it within the whole content area; for example, BOTTOM_RIGHT pins it
        // to the lower-right corner.
        activity.addContentView(bannerContainer, layoutParams)
        cpuExecutor(BannerShowAction2(component, zoneId, bannerContainer, activity))
    }

}
