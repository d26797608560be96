/*
 * Groups the loader, view model, state notifier and native ad resolver that are handed out
 * together.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdLoader

internal class AdComponents(
    val adsHolder: AdLoader,
    val onboardAdsHolder: BillboardViewModel,
    val stateNotifier: AdStateNotifier,
    val nativeAdResolver: NativeAdResolver,
)
