/*
 * Stand-in for the Liftoff (Vungle) SDK's ads (not served): the base ad, its listeners, and the
 * full-screen interstitial and rewarded ads, with the members the Liftoff adapter calls. A load
 * fills once the SDK has started (onAdLoaded with the ad itself), else it fails, as does a load
 * for a blank placement id; a play of a filled ad calls start, impression, reward (rewarded),
 * click and end, and the ad is then spent.
 * Every callback is posted to the main looper.
 */
package com.vungle.ads

import android.content.Context

abstract class BaseAd(val context: Context, val placementId: String) {
    open var adListener: BaseAdListener? = null

    /** Read and written on the main looper only. */
    internal var isLoaded = false

    fun load() = VungleAds.onMain {
        if (!VungleAds.isInitialized) return@onMain adListener?.onAdFailedToLoad(this, VungleError.notInitialized()) ?: Unit
        if (placementId.isBlank()) return@onMain adListener?.onAdFailedToLoad(this, VungleError.noPlacement()) ?: Unit
        isLoaded = true
        onLoaded()
        adListener?.onAdLoaded(this)
    }

    internal open fun onLoaded() {}

    fun canPlayAd(): Boolean = isLoaded
}

interface BaseAdListener {
    fun onAdClicked(baseAd: BaseAd)
    fun onAdEnd(baseAd: BaseAd)
    fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError)
    fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError)
    fun onAdImpression(baseAd: BaseAd)
    fun onAdLeftApplication(baseAd: BaseAd)
    fun onAdLoaded(baseAd: BaseAd)
    fun onAdStart(baseAd: BaseAd)
}

interface InterstitialAdListener : BaseAdListener

interface RewardedAdListener : BaseAdListener {
    fun onAdRewarded(baseAd: BaseAd)
}

/** A full-screen ad: the config is taken as given. */
abstract class FullscreenAd(context: Context, placementId: String, val adConfig: AdConfig) : BaseAd(context, placementId) {
    fun play() = VungleAds.onMain {
        val listener = adListener ?: return@onMain
        if (!isLoaded) return@onMain listener.onAdFailedToPlay(this, VungleError.notReady())
        isLoaded = false
        listener.onAdStart(this)
        listener.onAdImpression(this)
        onPlayed(listener)
        listener.onAdClicked(this)
        listener.onAdEnd(this)
    }

    internal open fun onPlayed(listener: BaseAdListener) {}
}

class InterstitialAd(context: Context, placementId: String, adConfig: AdConfig) : FullscreenAd(context, placementId, adConfig)

class RewardedAd(context: Context, placementId: String, adConfig: AdConfig) : FullscreenAd(context, placementId, adConfig) {
    override fun onPlayed(listener: BaseAdListener) {
        (listener as? RewardedAdListener)?.onAdRewarded(this)
    }
}
