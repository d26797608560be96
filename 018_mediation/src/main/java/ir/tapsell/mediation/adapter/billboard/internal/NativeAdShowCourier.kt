/*
 * Bundles the available and onboard ad holders, the state notifier and the resolver; only
 * stateNotifier is public, and AdDestroyTask reaches it through the adapter.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class NativeAdShowCourier(
    private val adsHolder: AvailableAdsHolder,
    private val onboardAdsHolder: BillboardOnboardAdsHolder,
    val stateNotifier: AdStateNotifier,
    private val nativeAdResolver: NativeAdResolver
)
