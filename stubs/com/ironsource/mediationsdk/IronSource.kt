/*
 * Stand-in for the ironSource (LevelPlay) SDK's entry point (not served), with the members the
 * ironSource adapter calls: the start, the user id and consent, the rewarded ad (loaded by hand),
 * the interstitial ad and the banners. A start with an app key completes; a load once started
 * fills (onAdReady, or onAdLoaded for a banner of a placement name, with a new ad instance); a
 * show of a filled full-screen ad calls onAdOpened, then onAdShowSucceeded (interstitial) or
 * onAdRewarded (rewarded), onAdClicked and onAdClosed, and the ad is then spent until the next
 * load. A show with nothing filled calls onAdShowFailed. Every callback is posted to the main
 * looper.
 */
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import java.util.UUID

object IronSource {
    internal const val ERROR_NOT_STARTED = 1
    internal const val ERROR_NO_AD = 2
    internal const val ERROR_NO_PLACEMENT = 3

    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** Read and written on the main looper only. */
    internal var isStarted = false
        private set
    private var rewardedListener: LevelPlayRewardedVideoManualListener? = null
    private var interstitialListener: LevelPlayInterstitialListener? = null
    private var rewardedAd: AdInfo? = null
    private var interstitialAd: AdInfo? = null

    @Volatile private var userId: String? = null
    @Volatile private var consent: Boolean? = null
    @Volatile private var trackNetworkState = false

    internal fun onMain(task: () -> Unit) {
        main.post(task)
    }

    /** A new ad instance: the stand-in runs no auction, so it earns nothing. */
    internal fun newAd() = AdInfo(UUID.randomUUID().toString(), 0.0, java.util.Locale.getDefault().country)

    internal fun notStarted() = IronSourceError(ERROR_NOT_STARTED, "The SDK has not been initialized.")

    fun init(context: Context, appKey: String, listener: InitializationListener) = onMain {
        if (appKey.isBlank()) return@onMain
        isStarted = true
        listener.onInitializationComplete()
    }

    /** This device has no advertising id service, so there is no id. */
    fun getAdvertiserId(context: Context): String? = null

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setConsent(consent: Boolean) {
        this.consent = consent
    }

    fun shouldTrackNetworkState(context: Context, track: Boolean) {
        trackNetworkState = track
    }

    fun setLevelPlayRewardedVideoManualListener(listener: LevelPlayRewardedVideoManualListener?) = onMain {
        rewardedListener = listener
    }

    fun loadRewardedVideo() = onMain {
        val listener = rewardedListener ?: return@onMain
        if (!isStarted) return@onMain listener.onAdLoadFailed(notStarted())
        val ad = newAd()
        rewardedAd = ad
        listener.onAdReady(ad)
    }

    fun showRewardedVideo(activity: Activity, placementName: String) = onMain {
        val listener = rewardedListener ?: return@onMain
        val ad = rewardedAd
            ?: return@onMain listener.onAdShowFailed(IronSourceError(ERROR_NO_AD, "No rewarded ad is ready for $placementName."), newAd())
        rewardedAd = null
        val placement = Placement(placementName)
        listener.onAdOpened(ad)
        listener.onAdRewarded(placement, ad)
        listener.onAdClicked(placement, ad)
        listener.onAdClosed(ad)
    }

    fun setLevelPlayInterstitialListener(listener: LevelPlayInterstitialListener?) = onMain {
        interstitialListener = listener
    }

    fun loadInterstitial() = onMain {
        val listener = interstitialListener ?: return@onMain
        if (!isStarted) return@onMain listener.onAdLoadFailed(notStarted())
        val ad = newAd()
        interstitialAd = ad
        listener.onAdReady(ad)
    }

    /** Read on the main looper, where the ad's state is kept. */
    fun isInterstitialReady(): Boolean = interstitialAd != null

    fun showInterstitial(activity: Activity, placementName: String) = onMain {
        val listener = interstitialListener ?: return@onMain
        val ad = interstitialAd
            ?: return@onMain listener.onAdShowFailed(IronSourceError(ERROR_NO_AD, "No interstitial ad is ready for $placementName."), null)
        interstitialAd = null
        listener.onAdOpened(ad)
        listener.onAdShowSucceeded(ad)
        listener.onAdClicked(ad)
        listener.onAdClosed(ad)
    }

    fun createBanner(activity: Activity, size: ISBannerSize) = IronSourceBannerLayout(activity, size)

    fun loadBanner(banner: IronSourceBannerLayout, placementName: String) = onMain {
        banner.load(placementName)
    }

    fun destroyBanner(banner: IronSourceBannerLayout) = onMain {
        banner.destroy()
    }
}
