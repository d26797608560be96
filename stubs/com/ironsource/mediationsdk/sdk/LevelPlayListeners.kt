/*
 * Stand-in for the ironSource (LevelPlay) SDK's listeners (not served): the start's completion
 * listener and the listeners of the rewarded (manual load), interstitial and banner ads, with the
 * callbacks the ironSource adapter implements.
 */
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

fun interface InitializationListener {
    fun onInitializationComplete()
}

interface LevelPlayRewardedVideoManualListener {
    fun onAdReady(adInfo: AdInfo)
    fun onAdLoadFailed(error: IronSourceError)
    fun onAdOpened(adInfo: AdInfo)
    fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo)
    fun onAdClicked(placement: Placement, adInfo: AdInfo)
    fun onAdRewarded(placement: Placement, adInfo: AdInfo)
    fun onAdClosed(adInfo: AdInfo)
}

interface LevelPlayInterstitialListener {
    fun onAdReady(adInfo: AdInfo)
    fun onAdLoadFailed(error: IronSourceError)
    fun onAdOpened(adInfo: AdInfo)
    fun onAdShowSucceeded(adInfo: AdInfo)
    fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo?)
    fun onAdClicked(adInfo: AdInfo)
    fun onAdClosed(adInfo: AdInfo)
}

interface LevelPlayBannerListener {
    fun onAdLoaded(adInfo: AdInfo)
    fun onAdLoadFailed(error: IronSourceError)
    fun onAdClicked(adInfo: AdInfo)
    fun onAdLeftApplication(adInfo: AdInfo)
    fun onAdScreenPresented(adInfo: AdInfo)
    fun onAdScreenDismissed(adInfo: AdInfo)
}
