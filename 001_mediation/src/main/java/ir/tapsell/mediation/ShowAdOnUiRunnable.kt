/*
 * The UI part of ShowNativeAdAction: builds the native ad's view for the activity on the UI thread,
 * then, back on the CPU executor, hands the show courier a NativeShowCallback with that view, the
 * activity and a NativeAdStateListener that sends the ad's events to JavaScript.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.NativeAdStateListener
import ir.tapsell.mediation.internal.NativeShowCallback

internal class ShowAdOnUiRunnable(
    private val activity: Activity,
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        val adView = NativeAdView.Builder(NativeAdViewContainer(activity)).build()
        cpuExecutor {
            val courier = component.showCourier()
            courier.show(adId, NativeShowCallback(courier, adId, adView, activity, NativeAdStateListener(component, adId)))
        }
    }
}
