/*
 * Bundles the ads holder, ad factory, state notifier and native ad resolver into one
 * constructor-built value.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdsHolder

internal class BillboardDependencies(
    val adsHolder: AdsHolder,
    val onboardAdsHolder: BillboardAdFactory,
    val stateNotifier: AdStateNotifier,
    val nativeAdResolver: NativeAdResolver,
)
