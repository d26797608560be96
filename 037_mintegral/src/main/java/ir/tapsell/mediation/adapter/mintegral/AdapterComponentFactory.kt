/*
 * Declares an internal component interface extending AdapterComponent that exposes four Mintegral
 * adapter instances.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

internal interface AdapterComponentFactory : AdapterComponent {

	val interstitialFactory: MintegralBannerAdapter

	val rewardedFactory: MintegralRewardedAdapter

	val configProvider: MintegralNativeAdapter

	val adapter: MintegralInterstitialAdapter
}
