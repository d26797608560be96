/*
 * Stand-in for the Yandex Mobile Ads SDK's native ads (not served): their loader, request
 * configuration, ad and listeners, with the members the Yandex adapter calls. A load fills once the
 * SDK has started with an ad of the configuration's unit (else it fails with the ad unit id, as
 * does a load of a blank ad unit id). An ad bound to a view reports its impression when that view
 * is first attached to a window and each click on it or its asset views. Every callback is posted to the main looper.
 */
package com.yandex.mobile.ads.nativeads

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.MobileAds

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface NativeAdEventListener {
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?)
}

/** A native load's parameters: the ad unit to fill, and whether its images load with it. */
class NativeAdRequestConfiguration private constructor(
    val adUnitId: String,
    val shouldLoadImagesAutomatically: Boolean
) {
    class Builder(private val adUnitId: String) {
        private var shouldLoadImagesAutomatically = false

        fun setShouldLoadImagesAutomatically(load: Boolean) = apply { shouldLoadImagesAutomatically = load }

        fun build() = NativeAdRequestConfiguration(adUnitId, shouldLoadImagesAutomatically)
    }
}

class NativeAdLoader(context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: NativeAdRequestConfiguration) = MobileAds.onMain {
        val adUnitId = configuration.adUnitId
        if (adUnitId.isBlank()) listener?.onAdFailedToLoad(AdRequestError(AdRequestError.INVALID_REQUEST, "No ad unit id given.", adUnitId))
        else if (MobileAds.isInitialized) listener?.onAdLoaded(NativeAd(adUnitId))
        else listener?.onAdFailedToLoad(AdRequestError(AdRequestError.NOT_STARTED, "The SDK has not started.", adUnitId))
    }
}

/** A loaded native ad of [adUnitId]. */
class NativeAd internal constructor(val adUnitId: String) {
    private var listener: NativeAdEventListener? = null

    /** Read and written on the main looper only. */
    private var impressed = false

    fun setNativeAdEventListener(listener: NativeAdEventListener?) {
        this.listener = listener
    }

    fun bindNativeAd(binder: NativeAdViewBinder) {
        val view = binder.nativeAdView
        (binder.assetViews + view).forEach { it.setOnClickListener { listener?.onAdClicked() } }
        if (view.isAttachedToWindow) MobileAds.onMain { impress() }
        else view.addOnAttachStateChangeListener(object : android.view.View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: android.view.View) = MobileAds.onMain { impress() }
            override fun onViewDetachedFromWindow(v: android.view.View) = Unit
        })
    }

    private fun impress() {
        if (impressed) return
        impressed = true
        listener?.onImpression(null)
    }
}
