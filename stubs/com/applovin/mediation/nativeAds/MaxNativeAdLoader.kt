/*
 * Stand-in for the AppLovin SDK's native ads (not served): the loader of an ad unit, its listener,
 * the native ad view and its binder, with the members the AppLovin native adapter calls. A load
 * fills once the SDK is initialized and the unit is not blank (onNativeAdLoaded with a new ad and
 * no view, as for a load given none), else onNativeAdLoadFailed. render puts a loaded ad in a
 * native ad view; the view records the ad's impression once it is (or becomes) attached to a
 * window, paid to the loader's revenue listener (the ad's revenue: the stand-in runs no auction,
 * so nothing), and reports each click on it to the loader's listener. destroy drops the ad, and
 * its view reports nothing more. Everything runs on the main looper.
 */
package com.applovin.mediation.nativeAds

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk

class MaxNativeAdLoader(private val adUnitId: String, context: Context) {
    private var listener: MaxNativeAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private val destroyed = mutableSetOf<MaxAd>()

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    fun loadAd() = AppLovinSdk.onMain {
        if (!AppLovinSdk.isInitialized) {
            listener?.onNativeAdLoadFailed(adUnitId, MaxError(MaxError.NOT_INITIALIZED, "The SDK is not initialized.", null))
            return@onMain
        }
        if (adUnitId.isBlank()) {
            listener?.onNativeAdLoadFailed(adUnitId, MaxError(MaxError.NO_FILL, "No ad unit id.", null))
            return@onMain
        }
        listener?.onNativeAdLoaded(null, MaxAd(MaxAdWaterfallInfo(emptyList())))
    }

    /** Puts [ad] in [view]; false for an ad this loader has destroyed. */
    fun render(view: MaxNativeAdView, ad: MaxAd): Boolean {
        if (ad in destroyed) return false
        view.show(ad, this)
        return true
    }

    fun destroy(ad: MaxAd) {
        destroyed += ad
    }

    internal fun impression(ad: MaxAd) {
        if (ad !in destroyed) revenueListener?.onAdRevenuePaid(ad)
    }

    internal fun click(ad: MaxAd) {
        if (ad !in destroyed) listener?.onNativeAdClicked(ad)
    }
}

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
}

/**
 * The binder's main view, with the ids of the views each asset goes in (no ad of the stand-in has
 * assets, so render fills none of them).
 */
class MaxNativeAdViewBinder private constructor(
    internal val mainView: View,
    internal val iconImageViewId: Int,
    internal val titleTextViewId: Int,
    internal val bodyTextViewId: Int,
    internal val mediaContentViewGroupId: Int,
    internal val callToActionButtonId: Int,
    internal val advertiserTextViewId: Int,
) {
    class Builder(private val mainView: View) {
        private var iconImageViewId = View.NO_ID
        private var titleTextViewId = View.NO_ID
        private var bodyTextViewId = View.NO_ID
        private var mediaContentViewGroupId = View.NO_ID
        private var callToActionButtonId = View.NO_ID
        private var advertiserTextViewId = View.NO_ID

        fun setIconImageViewId(id: Int) = apply { iconImageViewId = id }
        fun setTitleTextViewId(id: Int) = apply { titleTextViewId = id }
        fun setBodyTextViewId(id: Int) = apply { bodyTextViewId = id }
        fun setMediaContentViewGroupId(id: Int) = apply { mediaContentViewGroupId = id }
        fun setCallToActionButtonId(id: Int) = apply { callToActionButtonId = id }
        fun setAdvertiserTextViewId(id: Int) = apply { advertiserTextViewId = id }

        fun build() = MaxNativeAdViewBinder(
            mainView, iconImageViewId, titleTextViewId, bodyTextViewId,
            mediaContentViewGroupId, callToActionButtonId, advertiserTextViewId,
        )
    }
}

/** Holds the binder's main view; an ad rendered in it is shown there. */
class MaxNativeAdView(binder: MaxNativeAdViewBinder, context: Context) : FrameLayout(context) {
    private var ad: MaxAd? = null
    private var loader: MaxNativeAdLoader? = null
    private var impressionRecorded = false

    init {
        addView(binder.mainView)
        setOnClickListener { ad?.let { loader?.click(it) } }
    }

    internal fun show(ad: MaxAd, loader: MaxNativeAdLoader) {
        this.ad = ad
        this.loader = loader
        impressionRecorded = false
        if (isAttachedToWindow) recordImpression()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recordImpression()
    }

    private fun recordImpression() {
        val ad = ad ?: return
        if (impressionRecorded) return
        impressionRecorded = true
        loader?.impression(ad)
    }
}
