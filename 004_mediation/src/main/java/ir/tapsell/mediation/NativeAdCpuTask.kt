/*
 * Schedules a native ad show for one ad id on the show courier. It hands the view and activity to
 * a NativeShowCallback, along with a forwarder that reports the ad's events to Unity.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.NativeShowCallback

internal class NativeAdCpuTask(
    private val component: MediatorComponent,
    private val adId: String,
    private val view: NativeAdView,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        with(component.showCourier()) {
            show(
                adId,
                NativeShowCallback(
                    this,
                    adId,
                    view,
                    activity,
                    NativeAdForwarder(component, adId)
                )
            )
        }
    }
}
