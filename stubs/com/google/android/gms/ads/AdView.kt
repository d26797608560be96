/*
 * Stand-in for Google Mobile Ads' banner view and its sizes (not served), with the members the
 * AdMob adapter calls. A load fills once the SDK has started and the view has its ad unit and
 * size (onAdLoaded, with the response info); a filled banner takes its size in dp, records one
 * impression when it is attached to a window, and reports each click on it (onAdClicked,
 * onAdOpened). destroy drops the ad and the listener, and the view does nothing more. Callbacks
 * run on the main looper.
 */
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

/** A size in dp; FULL_WIDTH as a width stands for the width of the screen. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        const val FULL_WIDTH = -1

        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
        @JvmField val FULL_BANNER = AdSize(468, 60)
        @JvmField val LEADERBOARD = AdSize(728, 90)
        @JvmField val WIDE_SKYSCRAPER = AdSize(160, 600)

        /** As wide as given (or the screen) in the current orientation, as high as a standard banner. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val metrics = context.resources.displayMetrics
            val fullWidth = (metrics.widthPixels / metrics.density).toInt()
            return AdSize(if (width == FULL_WIDTH) fullWidth else width, BANNER.height)
        }
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null
    var onPaidEventListener: OnPaidEventListener? = null

    /** Read and written on the main looper only. */
    var responseInfo: ResponseInfo? = null
        private set
    private var impressionRecorded = false
    private var destroyed = false

    init {
        setOnClickListener {
            if (responseInfo != null) {
                adListener?.onAdClicked()
                adListener?.onAdOpened()
            }
        }
    }

    fun loadAd(adRequest: AdRequest) {
        val start = System.nanoTime()
        MobileAds.onMain {
            if (destroyed) return@onMain
            val error = when {
                !MobileAds.isInitialized -> "The SDK has not been initialized."
                adUnitId.isBlank() -> "No ad unit id given."
                adSize == null -> "No ad size given."
                else -> null
            }
            if (error != null) {
                adListener?.onAdFailedToLoad(LoadAdError(error, null))
                return@onMain
            }
            responseInfo = responseSince(start)
            impressionRecorded = false
            requestLayout()
            adListener?.onAdLoaded()
            if (isAttachedToWindow) recordImpression()
        }
    }

    fun destroy() {
        responseInfo = null
        destroyed = true
        adListener = null
        onPaidEventListener = null
        setOnClickListener(null)
        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recordImpression()
    }

    private fun recordImpression() {
        if (responseInfo == null || impressionRecorded) return
        impressionRecorded = true
        adListener?.onAdImpression()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = adSize
        if (responseInfo == null || size == null) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((size.width * density).toInt(), widthMeasureSpec),
            resolveSize((size.height * density).toInt(), heightMeasureSpec)
        )
    }
}
