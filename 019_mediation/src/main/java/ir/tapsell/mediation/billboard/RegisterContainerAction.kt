/*
 * Records a native ad view's container in the registry under the given id, replacing any earlier
 * entry.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.ad.views.ntv.NativeAdView

class RegisterContainerAction(
    private val registry: NativeAdRegistry,
    private val adId: String,
    private val view: NativeAdView
) : () -> Unit {
    override fun invoke() {
        registry.containers[adId] = view.container
    }
}
