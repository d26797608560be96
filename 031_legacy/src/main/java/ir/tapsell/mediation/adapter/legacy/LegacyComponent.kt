/*
 * Lists the five ad-format adapters the legacy network exposes, which LegacyInitializer registers
 * under their AdType.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdaptation
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface LegacyComponent : AdapterComponent {
    val rewardedVideo: LegacyRewardedVideoAdapter
    val interstitial: InterstitialAdaptation
    val banner: BannerAdaptation
    val native: LegacyNativeAdapter
    val preRoll: LegacyPreRollAdapter
}
