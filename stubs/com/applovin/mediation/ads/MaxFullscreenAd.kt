/*
 * Stand-in for the AppLovin SDK's full-screen ads (not served): the rewarded, interstitial and
 * app-open ads with the members the AppLovin adapter calls. A load fills once the SDK is
 * initialized (onAdLoaded with a new ad); a show of a filled ad calls onAdDisplayed, then
 * onUserRewarded (rewarded), onAdClicked and onAdHidden, and the ad is then spent until the next
 * load; a show with nothing filled calls onAdDisplayFailed. No revenue is paid (the stand-in runs
 * no auction), so the revenue listener is kept and never called. Callbacks run on the main looper.
 */
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.sdk.AppLovinSdk

abstract class MaxFullscreenAd internal constructor(private val adUnitId: String) {
    /** Read and written on the main looper only. */
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var loaded: MaxAd? = null

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    fun loadAd() = AppLovinSdk.onMain {
        val listener = listener
        if (!AppLovinSdk.isInitialized) {
            listener?.onAdLoadFailed(adUnitId, MaxError(MaxError.NOT_INITIALIZED, "The SDK is not initialized.", null))
            return@onMain
        }
        if (adUnitId.isBlank()) {
            listener?.onAdLoadFailed(adUnitId, MaxError(MaxError.NO_FILL, "No ad unit id.", null))
            return@onMain
        }
        val ad = MaxAd(MaxAdWaterfallInfo(emptyList()))
        loaded = ad
        listener?.onAdLoaded(ad)
    }

    fun showAd() = AppLovinSdk.onMain {
        val listener = listener
        val ad = loaded
        if (ad == null) {
            listener?.onAdDisplayFailed(MaxAd(null), MaxError(MaxError.NOT_READY, "The ad is not ready.", null))
            return@onMain
        }
        loaded = null
        listener?.onAdDisplayed(ad)
        if (listener is MaxRewardedAdListener) listener.onUserRewarded(ad, MaxReward())
        listener?.onAdClicked(ad)
        listener?.onAdHidden(ad)
    }

    fun showAd(activity: Activity) = showAd()
}

/** One rewarded ad a unit id, as the SDK hands it out. */
class MaxRewardedAd private constructor(adUnitId: String) : MaxFullscreenAd(adUnitId) {
    companion object {
        private val instances = mutableMapOf<String, MaxRewardedAd>()

        @Synchronized
        fun getInstance(adUnitId: String, context: Context) =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}

class MaxInterstitialAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId)

class MaxAppOpenAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId)
