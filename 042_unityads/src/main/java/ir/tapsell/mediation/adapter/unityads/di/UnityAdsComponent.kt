/*
 * Declares what the adapter's dependency graph exposes: the Android context and one adapter each
 * for the rewarded, interstitial and banner formats, on top of the shared adapter component
 * contract.
 */
package ir.tapsell.mediation.adapter.unityads.di

import android.content.Context
import ir.tapsell.mediation.adapter.unityads.adaptation.banner.BannerAdapter
import ir.tapsell.mediation.adapter.unityads.adaptation.interstitial.InterstitialAdapter
import ir.tapsell.mediation.adapter.unityads.adaptation.rewarded.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

internal interface UnityAdsComponent : AdapterComponent {

    fun context(): Context
    fun rewardedAdapter(): RewardedAdapter
    fun interstitialAdapter(): InterstitialAdapter
    fun bannerAdapter(): BannerAdapter
}
