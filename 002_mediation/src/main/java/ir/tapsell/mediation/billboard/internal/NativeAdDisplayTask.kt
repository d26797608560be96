/*
 * Records the container a native ad was shown in, under its mediation ad id, so destroying the ad
 * clears that container.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdView

internal class NativeAdDisplayTask(
    private val courier: NativeAdCourier,
    private val mediationAdId: String,
    private val view: NativeAdView,
) : () -> Unit {
    override fun invoke() {
        courier.adInfos[mediationAdId] = view.container
    }
}
