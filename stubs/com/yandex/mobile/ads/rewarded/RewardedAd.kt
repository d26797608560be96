/*
 * Stand-in for the Yandex Mobile Ads SDK's rewarded ad (not served): its loader, ad and listeners,
 * with the members the Yandex adapter calls. A load fills once the SDK has started (else it fails,
 * as does a load of a blank ad unit id); a show of a filled ad calls onAdShown, onAdImpression,
 * onRewarded, onAdClicked and onAdDismissed, and the ad is then spent. Every callback is posted to
 * the main looper.
 */
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.FullscreenEvents
import com.yandex.mobile.ads.common.FullscreenShow
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.loadFullscreen

/** The reward of a completed show. */
class Reward internal constructor()

interface RewardedAdLoadListener {
    fun onAdLoaded(ad: RewardedAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface RewardedAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
    fun onRewarded(reward: Reward)
}

class RewardedAdLoader(context: Context) {
    private var listener: RewardedAdLoadListener? = null

    fun setAdLoadListener(listener: RewardedAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) =
        loadFullscreen(configuration, { listener?.onAdFailedToLoad(it) }) { listener?.onAdLoaded(RewardedAd()) }
}

class RewardedAd internal constructor() {
    private var listener: RewardedAdEventListener? = null
    private val showing = FullscreenShow()

    fun setAdEventListener(listener: RewardedAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) = showing.show {
        listener?.let {
            object : FullscreenEvents {
                override fun shown() = it.onAdShown()
                override fun failedToShow(error: AdError) = it.onAdFailedToShow(error)
                override fun impression() = it.onAdImpression(null)
                override fun rewarded() = it.onRewarded(Reward())
                override fun clicked() = it.onAdClicked()
                override fun dismissed() = it.onAdDismissed()
            }
        }
    }
}
