/*
 * Stand-in for the AppLovin SDK's banner view (not served): a View that the app adds to its layout,
 * with the members the AppLovin adapter calls. A load fills once the SDK is initialized
 * (onAdLoaded with a new ad); a filled banner calls onAdDisplayed once when it is attached to a
 * window and onAdClicked for each click on it. destroy drops the ad and the listeners, and the
 * banner does nothing more. No revenue is paid (the stand-in runs no auction). Callbacks run on the
 * main looper.
 */
package com.applovin.mediation.ads

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk

class MaxAdView(
    private val adUnitId: String,
    format: MaxAdFormat,
    context: Context,
) : FrameLayout(context) {
    /** Read and written on the main looper only. */
    private var listener: MaxAdViewAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var loaded: MaxAd? = null
    private var displayed = false
    private var destroyed = false

    init {
        setOnClickListener { loaded?.let { listener?.onAdClicked(it) } }
    }

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    fun loadAd() = AppLovinSdk.onMain {
        if (destroyed) return@onMain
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
        displayed = false
        listener?.onAdLoaded(ad)
        if (isAttachedToWindow) display()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppLovinSdk.onMain { display() }
    }

    private fun display() {
        val ad = loaded ?: return
        if (displayed || destroyed || !isAttachedToWindow) return
        displayed = true
        listener?.onAdDisplayed(ad)
    }

    fun destroy() {
        destroyed = true
        loaded = null
        listener = null
        revenueListener = null
    }
}
