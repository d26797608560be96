/*
 * Stand-in for the Yandex Mobile Ads SDK's interstitial ad (not served): its loader, ad and
 * listeners, with the members the Yandex adapter calls. A load fills once the SDK has started (else
 * it fails, as does a load of a blank ad unit id); a show of a filled ad calls onAdShown,
 * onAdImpression, onAdClicked and onAdDismissed, and the ad is then spent. Every callback is posted
 * to the main looper.
 */
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.FullscreenEvents
import com.yandex.mobile.ads.common.FullscreenShow
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.loadFullscreen

interface InterstitialAdLoadListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) =
        loadFullscreen(configuration, { listener?.onAdFailedToLoad(it) }) { listener?.onAdLoaded(InterstitialAd()) }
}

class InterstitialAd internal constructor() {
    private var listener: InterstitialAdEventListener? = null
    private val showing = FullscreenShow()

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) = showing.show {
        listener?.let {
            object : FullscreenEvents {
                override fun shown() = it.onAdShown()
                override fun failedToShow(error: AdError) = it.onAdFailedToShow(error)
                override fun impression() = it.onAdImpression(null)
                override fun clicked() = it.onAdClicked()
                override fun dismissed() = it.onAdDismissed()
            }
        }
    }
}
