/*
 * Stand-in for the Chartboost Mediation SDK's full-screen ads (not served): the interstitial and
 * rewarded ads and their listener, with the members the Chartboost adapter calls. A load fills
 * once the SDK has started (onAdCached with a load id and the winner's bid info, no error); a show
 * of a filled ad calls onAdShown, onAdImpressionRecorded, onAdRewarded (rewarded ads only),
 * onAdClicked and onAdClosed, and the ad is then spent until it loads again. A show with nothing
 * filled calls onAdShown with an error. Every callback is posted to the main looper.
 */
package com.chartboost.heliumsdk.ad

import android.content.Context
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException
import java.util.UUID

interface HeliumFullscreenAdListener {
    fun onAdCached(
        placementName: String,
        loadId: String,
        winningBidInfo: Map<String, String>,
        error: ChartboostMediationAdException?
    )

    fun onAdShown(placementName: String, error: ChartboostMediationAdException?)
    fun onAdImpressionRecorded(placementName: String)
    fun onAdRewarded(placementName: String)
    fun onAdClicked(placementName: String)
    fun onAdClosed(placementName: String, error: ChartboostMediationAdException?)
}

class HeliumInterstitialAd(
    activity: Context,
    placementName: String,
    listener: HeliumFullscreenAdListener
) {
    private val ad = FullscreenAd(placementName, listener, rewarded = false)

    fun load() = ad.load()

    fun show() = ad.show()
}

class HeliumRewardedAd(
    context: Context,
    placementName: String,
    listener: HeliumFullscreenAdListener
) {
    private val ad = FullscreenAd(placementName, listener, rewarded = true)

    fun load() = ad.load()

    fun show() = ad.show()
}

/** One placement's ad: its state is read and written on the main looper only. */
private class FullscreenAd(
    private val placementName: String,
    private val listener: HeliumFullscreenAdListener,
    private val rewarded: Boolean
) {
    private var isReadyToShow = false

    fun load() = HeliumSdk.onMain {
        val loadId = UUID.randomUUID().toString()
        if (!HeliumSdk.isStarted) {
            listener.onAdCached(placementName, loadId, emptyMap(), ChartboostMediationAdException("The SDK has not started."))
            return@onMain
        }
        isReadyToShow = true
        listener.onAdCached(placementName, loadId, HeliumSdk.winningBidInfo(), null)
    }

    fun show() = HeliumSdk.onMain {
        if (!isReadyToShow) {
            listener.onAdShown(placementName, ChartboostMediationAdException("No ad is ready to show for $placementName."))
            return@onMain
        }
        isReadyToShow = false
        listener.onAdShown(placementName, null)
        listener.onAdImpressionRecorded(placementName)
        if (rewarded) listener.onAdRewarded(placementName)
        listener.onAdClicked(placementName)
        listener.onAdClosed(placementName, null)
    }
}
