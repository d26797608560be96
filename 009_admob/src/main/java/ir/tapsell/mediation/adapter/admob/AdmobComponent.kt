/*
 * Exposes the per-format adapter objects that AdmobInitializer puts into its AdapterRegistry for
 * rewarded, interstitial, banner and native ads.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface AdmobComponent : AdapterComponent {
    val nativeComponent: NativeAdapterImpl
    val rewardedComponent: AdmobRewardedAdapter
    val bannerComponent: InterstitialAdComponent
    val interstitialComponent: InterstitialAdapterImpl
}
