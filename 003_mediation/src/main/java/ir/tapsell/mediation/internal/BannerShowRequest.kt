/*
 * Runs as a task that puts a banner ad on screen at a chosen edge position. It resolves the
 * mediator component and the bridge activity, then builds a BannerContainer and attaches it to the
 * activity on the UI executor. After that it switches to the CPU executor to start the show
 * through the show courier. Completion goes to BannerShowCallback, and state events go to a
 * BannerAdStateListener.
 */
package ir.tapsell.mediation.internal

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class BannerShowRequest(val adId: String, val position: Int) : () -> Unit {

    override fun invoke() {
        val adType = AdType.BANNER
        val logMessage = "Unable to show $adType ad."
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java) ?: run {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(), logMessage
            )
            return
        }

        // The component is looked up again only to reach the bridge activity. A null activity is
        // logged as "Activity instance is required" and stops the task.
        val activity = (TapsellInternals.getComponent(MediatorComponent::class.java) ?: run {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(), logMessage
            )
            null
        })?.bridge()?.activity ?: run {
            ErrorLogger.logError("Activity instance is required", LogTag.T_TAPSELL(), logMessage)
            return
        }

        // View creation and attachment run on the UI executor, because they touch the activity's
        // view hierarchy.
        uiExecutor {
            val bannerContainer = BannerContainer(activity)
            // The integer position must equal the value of a BannerPosition. Any other number
            // throws TapsellException inside this UI block, before any view is added.
            val bannerPosition = BannerPosition.values()
                .firstOrNull { it.value == position }
                ?: throw TapsellException("Invalid value was received for banner position integer: $position")


            // Each position maps to a vertical edge and a horizontal anchor. The left and right
            // positions use the fixed LEFT and RIGHT constants, so they do not follow layout
            // direction.
            val gravity = when (bannerPosition) {
                BannerPosition.Top -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                BannerPosition.Bottom -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                BannerPosition.TopLeft -> Gravity.TOP or Gravity.LEFT
                BannerPosition.TopRight -> Gravity.TOP or Gravity.RIGHT
                BannerPosition.BottomLeft -> Gravity.BOTTOM or Gravity.LEFT
                BannerPosition.BottomRight -> Gravity.BOTTOM or Gravity.RIGHT
            }

            // The container is layered over the existing content in a wrap-content frame, and the
            // gravity places it at the chosen edge.
            activity.addContentView(
                bannerContainer,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity
                )
            )

            // Showing starts only after the container is attached, so the callback always receives
            // a container that is already on screen.
            cpuExecutor {
                val showCourier = mediatorComponent.showCourier()
                val stateListener = BannerAdStateListener(mediatorComponent, adId)

                // The state listener is passed positionally as the last callback argument.
                showCourier.show(
                    adId = adId, onShown = BannerShowCallback(
                        showCourier = showCourier,
                        bannerContainer = bannerContainer,
                        adId = adId,
                        activity = activity,
                        stateListener
                    )
                )
            }
        }

    }
}
