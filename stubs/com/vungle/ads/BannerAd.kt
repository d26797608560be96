/*
 * Stand-in for the Liftoff (Vungle) SDK's banner ad (not served), with the members the Liftoff
 * adapter calls. A load fills once the SDK has started and then offers a view of the banner's
 * size; the view reports start and impression when it is first attached to a window, and each
 * click on it. finishAd drops the view and the banner does nothing more. Callbacks run on the
 * main looper.
 */
package com.vungle.ads

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/** Sizes in dp. */
enum class BannerAdSize(val width: Int, val height: Int) {
    BANNER_SHORT(300, 50),
    BANNER(320, 50),
    BANNER_LEADERBOARD(728, 90),
    VUNGLE_MREC(300, 250),
}

interface BannerAdListener : BaseAdListener

class BannerAd(context: Context, placementId: String, val adSize: BannerAdSize) : BaseAd(context, placementId) {
    /** The loaded banner's view; null before a fill and after finishAd. */
    var bannerView: ViewGroup? = null
        private set

    override fun onLoaded() {
        bannerView = BannerView(context)
    }

    fun finishAd() {
        isLoaded = false
        bannerView = null
    }

    private inner class BannerView(context: Context) : FrameLayout(context) {
        private var seen = false

        init {
            setOnClickListener { if (bannerView === this) adListener?.onAdClicked(this@BannerAd) }
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            if (seen || bannerView !== this) return
            seen = true
            adListener?.run {
                onAdStart(this@BannerAd)
                onAdImpression(this@BannerAd)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val density = resources.displayMetrics.density
            setMeasuredDimension(
                resolveSize((adSize.width * density).toInt(), widthMeasureSpec),
                resolveSize((adSize.height * density).toInt(), heightMeasureSpec)
            )
        }
    }
}
