/*
 * Stand-in for Google Mobile Ads' native ad and its views (not served), with the members the AdMob
 * native adapter calls. A loaded native ad carries the response of its load and no assets (no load
 * of this stand-in carries any). A NativeAdView given the ad with setNativeAd records one impression
 * when it is (or once it becomes) attached to a window, and reports each click on it or on an asset
 * view registered with it (onAdClicked, onAdOpened), to the ad listener of the ad's loader. destroy
 * drops the listener, and the ad reports nothing more. Everything runs on the main looper.
 */
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

class NativeAd internal constructor(val responseInfo: ResponseInfo, private var adListener: AdListener?) {
    var onPaidEventListener: OnPaidEventListener? = null
    val icon: Image? = null
    val headline: String? = null
    val body: String? = null
    val mediaContent: MediaContent? = null
    val callToAction: String? = null
    val advertiser: String? = null
    private var impressionRecorded = false

    fun destroy() {
        adListener = null
        onPaidEventListener = null
    }

    internal fun recordImpression() {
        if (impressionRecorded) return
        impressionRecorded = true
        adListener?.onAdImpression()
    }

    internal fun performClick() {
        adListener?.onAdClicked()
        adListener?.onAdOpened()
    }

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class MediaView(context: Context) : FrameLayout(context) {
    var mediaContent: MediaContent? = null
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var nativeAd: NativeAd? = null
    var iconView: View? = null
        set(value) = register(value).also { field = value }
    var headlineView: View? = null
        set(value) = register(value).also { field = value }
    var bodyView: View? = null
        set(value) = register(value).also { field = value }
    var mediaView: MediaView? = null
        set(value) = register(value).also { field = value }
    var callToActionView: View? = null
        set(value) = register(value).also { field = value }
    var advertiserView: View? = null
        set(value) = register(value).also { field = value }

    init {
        setOnClickListener { nativeAd?.performClick() }
    }

    private fun register(view: View?) {
        view?.setOnClickListener { nativeAd?.performClick() }
    }

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
        if (isAttachedToWindow) ad.recordImpression()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        nativeAd?.recordImpression()
    }
}
