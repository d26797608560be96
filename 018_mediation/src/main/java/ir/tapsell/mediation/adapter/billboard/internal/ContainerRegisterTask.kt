/*
 * Records the view's container on the adapter, keyed by the ad id, when the task runs.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdView

internal class ContainerRegisterTask(
    private val adapter: BillboardNativeAdapter,
    private val adId: String,
    private val view: NativeAdView
) : () -> Unit {

    override fun invoke() {
        adapter.containers[adId] = view.container
    }
}
