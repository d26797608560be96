/*
 * When run, tells the courier's state notifier to destroy the ad with this id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

internal class AdDestroyTask(private val adapter: BillboardNativeAdapter, private val adId: String) : () -> Unit {

    override fun invoke() {
        adapter.nativeAdShowCourier.stateNotifier.triggerDestroy(adId)
    }
}
