/*
 * Shows a native ad. Once both the mediator component and the current activity are available, it
 * builds a native ad view on the UI thread and hands loading of the ad to a CPU executor.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.flutter.FlutterHelper

class NativeAdShower(private val message: String) : () -> kotlin.Unit {
    override fun invoke() {
        // A null result from either lookup ends the chain and nothing is shown. Both lookups get
        // the same reason text naming the native ad type.
        FlutterHelper.getMediatorComponent("Unable to show ${AdType.NATIVE} ad.")?.let { mediator ->
            FlutterHelper.getActivity("Unable to show ${AdType.NATIVE} ad.")?.let { activity ->
                uiExecutor {
                    // The view is built on the UI thread because it wraps an activity-bound
                    // container; only the loader runs on the CPU executor.
                    val view =
                        NativeAdView.Builder(NativeAdViewContainer(activity)).build()
                    cpuExecutor(NativeAdLoader(mediator, message, view, activity))
                }
            }
        }
    }
}
