/*
 * Shows a native ad when run as a task. It first resolves the mediator component and the Flutter
 * bridge's current activity, and stops with a logged error if either is missing. It then builds
 * the ad view on the UI thread. Only after that does it return to the CPU executor, where it hands
 * the courier a NativeShowCallback that wraps the view, the activity and a NativeAdStateListener
 * for the same ad id.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.NativeAdStateListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class ShowNativeAdTask(private val adId: String) : () -> Unit {

    override fun invoke() {
        val adType = AdType.NATIVE
        // Returning here means nothing is scheduled on either executor when initialization failed.
        val component = requireComponent(adType) ?: return
        val activity = requireActivity(adType) ?: return
        uiExecutor {
            // Android views are created on the UI thread, which is why this step sits inside
            // uiExecutor and must finish before the courier sees the view.
            val adView = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
            // The show call moves back to the CPU executor so the courier does not run on the UI
            // thread. adView is captured from the enclosing UI block.
            cpuExecutor {
                val courier = component.showCourier()
                courier.show(
                        adId,
                        NativeShowCallback(courier, adId, adView, activity, NativeAdStateListener(component, adId))
                )
            }
        }
    }

    // Returns the mediator component, logging when initialization has not provided one.
    private fun requireComponent(adType: AdType): MediatorComponent? {
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                    "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                    LogTag.T_TAPSELL(),
                    "Unable to show $adType ad."
            )
        }
        return component
    }

    // Returns the current activity of the Flutter bridge, logging when none is available.
    private fun requireActivity(adType: AdType): Activity? {
        // Looks the component up again instead of taking it as a parameter. A missing component,
        // bridge or activity all end up as null and are logged with the activity message.
        val activity = requireComponent(adType)?.bridge()?.activity
        if (activity == null) {
            ErrorLogger.logError("Activity instance is required", LogTag.T_TAPSELL(), "Unable to show $adType ad.")
        }
        return activity
    }
}
