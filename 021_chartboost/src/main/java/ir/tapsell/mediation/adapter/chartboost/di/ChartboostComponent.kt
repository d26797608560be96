/*
 * Declares what the Chartboost adapter module exposes to the mediation layer: the app context, the
 * mediator's info adapter, and the rewarded, interstitial and banner adapters.
 * DIChartboostComponent fulfils it through provider objects.
 */
package ir.tapsell.mediation.adapter.chartboost.di

import android.content.Context

import ir.tapsell.mediation.adapter.chartboost.adaptation.banner.BannerAdapter
import ir.tapsell.mediation.adapter.chartboost.adaptation.interstitial.InterstitialAdapter
import ir.tapsell.mediation.adapter.chartboost.adaptation.rewarded.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface ChartboostComponent : AdapterComponent {
    fun context(): Context
    fun mediationInfoAdapter(): MediationInfoAdapter
    fun rewardedAdapter(): RewardedAdapter
    fun interstitialAdapter(): InterstitialAdapter
    fun bannerAdapter(): BannerAdapter
}
