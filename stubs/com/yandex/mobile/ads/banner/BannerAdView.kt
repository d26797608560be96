/*
 * Stand-in for the Yandex Mobile Ads SDK's banner (not served): a View that the app adds to its
 * layout, its sizes and its listener, with the members the Yandex adapter calls. A load fills
 * once the SDK has started (else it fails with the ad unit id); a filled banner takes its size,
 * reports its impression when it is first attached to a window and each click on it. destroy
 * drops the ad and the listener, and the banner does nothing more. Callbacks run on the main
 * looper.
 */
package com.yandex.mobile.ads.banner

import android.content.Context
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.MobileAds

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?)
}

/** A banner's size in dp. */
class BannerAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        fun fixedSize(context: Context, width: Int, height: Int) = BannerAdSize(width, height)

        /** A banner anchored to the screen's edge: as wide as given, 50 dp high. */
        fun stickySize(context: Context, width: Int) = BannerAdSize(width, 50)

        /** A banner in the content: as wide as given, at most as high as given. */
        fun inlineSize(context: Context, width: Int, maxHeight: Int) = BannerAdSize(width, maxHeight)
    }
}

class BannerAdView(context: Context) : FrameLayout(context) {
    private var adSize: BannerAdSize? = null
    private var adUnitId: String? = null
    private var listener: BannerAdEventListener? = null

    /** Read and written on the main looper only. */
    private var isLoaded = false
    private var impressed = false
    private var destroyed = false

    init {
        setOnClickListener {
            if (isLoaded) listener?.onAdClicked()
        }
    }

    fun setAdSize(size: BannerAdSize) {
        adSize = size
    }

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(request: AdRequest) = MobileAds.onMain {
        if (destroyed) return@onMain
        if (!MobileAds.isInitialized) {
            listener?.onAdFailedToLoad(AdRequestError(AdRequestError.NOT_STARTED, "The SDK has not started.", adUnitId))
            return@onMain
        }
        isLoaded = true
        requestLayout()
        listener?.onAdLoaded()
        if (isAttachedToWindow) impress()
    }

    fun destroy() {
        isLoaded = false
        destroyed = true
        listener = null
        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MobileAds.onMain { impress() }
    }

    private fun impress() {
        if (!isLoaded || impressed || !isAttachedToWindow) return
        impressed = true
        listener?.onImpression(null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = adSize
        if (!isLoaded || size == null) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((size.width * density).toInt(), widthMeasureSpec),
            resolveSize((size.height * density).toInt(), heightMeasureSpec)
        )
    }
}
