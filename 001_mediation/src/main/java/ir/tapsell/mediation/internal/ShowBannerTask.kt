/*
 * Shows a ready banner ad for one adId at a screen position given as an integer code, packaged as
 * a no-argument task. It looks up the mediator component and takes the current activity from the
 * bridge state. On uiExecutor it then builds a BannerContainer, picks its gravity and adds it over
 * the activity's content. Next it moves to cpuExecutor, where the component's show courier shows
 * the ad into that container through a BannerShowCallback whose BannerAdListener reports events back
 * to React. A failed lookup is logged through ErrorLogger, and the task then returns without
 * showing anything.
 */
package ir.tapsell.mediation.internal

import android.view.Gravity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class ShowBannerTask(
    private val position: Int,
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        // Shared suffix for every error this task logs, naming the ad type.
        val description = "Unable to show ${AdType.BANNER} ad."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        // A missing component is only logged, and the null check below skips the rest, so no
        // exception escapes from this case.
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                description
            )
        }
        if (component != null) {
            // The activity is resolved through a separate component lookup
            val activityComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            if (activityComponent == null) {
                ErrorLogger.logError(
                    "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                    LogTag.T_TAPSELL(),
                    description
                )
            }
            // This is null if the second lookup fails, if the bridge state is null, or if no
            // activity is current. Each of these cases produces the "Activity instance is
            // required" log.
            val activity = activityComponent?.bridgeState()?.currentActivity
            if (activity == null) {
                ErrorLogger.logError(
                    "Activity instance is required",
                    LogTag.T_TAPSELL(),
                    description
                )
            }
            if (activity != null) {
                uiExecutor {
                    val bannerContainer = BannerContainer(activity)
                    // The code takes the first BannerPosition whose value equals position. For
                    // example, a position equal to BannerPosition.BottomRight.value gives
                    // Gravity.BOTTOM or Gravity.RIGHT, pinning the banner to the bottom-right. A
                    // value that matches no entry throws TapsellException inside the uiExecutor
                    // block, after the container has been created but before it is attached.
                    val gravity: Int =
                        BannerPosition.values().firstOrNull { it.value == position }?.let {
                            when (it) {
                                BannerPosition.Top -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                BannerPosition.Bottom -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                BannerPosition.TopLeft -> Gravity.TOP or Gravity.LEFT
                                BannerPosition.TopRight -> Gravity.TOP or Gravity.RIGHT
                                BannerPosition.BottomLeft -> Gravity.BOTTOM or Gravity.LEFT
                                BannerPosition.BottomRight -> Gravity.BOTTOM or Gravity.RIGHT
                            }
                        } ?: throw TapsellException(
                            "Invalid value was received for banner position integer: $position"
                        )
                    // addContentView adds the container on top of the existing content instead of
                    // replacing it. The LayoutParams gravity decides where the wrap-content banner
                    // sits.
                    activity.addContentView(
                        bannerContainer,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            gravity
                        )
                    )
                    // Showing starts only after the container has been attached, so
                    // BannerShowCallback receives a container that is already in the activity.
                    cpuExecutor {
                        val courier = component.showCourier()
                        courier.show(
                            adId,
                            BannerShowCallback(
                                showCourier = courier,
                                bannerContainer = bannerContainer,
                                adId = adId,
                                activity = activity,
                                stateListener = BannerAdListener(component, adId)
                            )
                        )
                    }
                }
            }
        }
    }
}
