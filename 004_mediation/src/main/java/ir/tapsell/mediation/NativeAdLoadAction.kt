package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.di.MediatorComponent

/**
 * An action that builds a native ad view for the specified [adId] and hands it to a
 * [NativeAdCpuTask] on the CPU executor.
 *
 * @property activity The activity that is hosting the ad.
 * @property mediatorComponent The mediator component instance.
 * @property adId The ID of the ad.
 */
class NativeAdLoadAction(
    private val activity: Activity,
    private val mediatorComponent: MediatorComponent,
    private val adId: String
) : () -> Unit {

    /**
     * Builds the native ad view and schedules the [NativeAdCpuTask].
     */
    override fun invoke() {
        // The view is built on the thread that runs this action, which ShowNativeAdAction posts to
        // the UI executor. Only the task that follows goes to the CPU executor.
        val adView = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
        cpuExecutor(NativeAdCpuTask(mediatorComponent, adId, adView, activity))
    }
}
