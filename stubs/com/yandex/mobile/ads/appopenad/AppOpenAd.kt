/*
 * Stand-in for the Yandex Mobile Ads SDK's app-open ad (not served): its loader, ad and listeners,
 * with the members the Yandex adapter calls. A load fills once the SDK has started (else it fails,
 * as does a load of a blank ad unit id); a show of a filled ad calls onAdShown, onAdImpression,
 * onAdClicked and onAdDismissed, and the ad is then spent. Every callback is posted to the main
 * looper.
 */
package com.yandex.mobile.ads.appopenad

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.FullscreenEvents
import com.yandex.mobile.ads.common.FullscreenShow
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.loadFullscreen

interface AppOpenAdLoadListener {
    fun onAdLoaded(ad: AppOpenAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface AppOpenAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

class AppOpenAdLoader(context: Context) {
    private var listener: AppOpenAdLoadListener? = null

    fun setAdLoadListener(listener: AppOpenAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) =
        loadFullscreen(configuration, { listener?.onAdFailedToLoad(it) }) { listener?.onAdLoaded(AppOpenAd()) }
}

class AppOpenAd internal constructor() {
    private var listener: AppOpenAdEventListener? = null
    private val showing = FullscreenShow()

    fun setAdEventListener(listener: AppOpenAdEventListener?) {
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
