/*
 * Stand-in for the ironSource SDK's banner (not served): the layout the SDK creates for a banner,
 * its sizes and the container parameters of an adaptive banner, with the members the ironSource
 * adapter calls. A load for a placement name fills once the SDK has started (onAdLoaded with a new
 * ad instance), else it fails; a filled banner takes its size in dp (an adaptive one its
 * container's height) and reports each click on it. A destroyed banner drops its listener and does
 * nothing more. Callbacks run on the main looper.
 */
package com.ironsource.mediationsdk

import android.app.Activity
import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

/** A size in dp. */
class ISBannerSize(val width: Int, val height: Int) {
    var isAdaptive = false
    var containerParams: ISContainerParams? = null

    companion object {
        val BANNER = ISBannerSize(320, 50)
        val LARGE = ISBannerSize(320, 90)
        val RECTANGLE = ISBannerSize(300, 250)

        /** The stand-in's adaptive banners keep the standard banner's proportions. */
        fun getMaximalAdaptiveHeight(width: Int) = width * BANNER.height / BANNER.width
    }
}

class ISContainerParams(val width: Int, val height: Int)

class IronSourceBannerLayout internal constructor(
    activity: Activity,
    private val size: ISBannerSize,
) : FrameLayout(activity) {
    var levelPlayBannerListener: LevelPlayBannerListener? = null

    /** Read and written on the main looper only. */
    private var ad: AdInfo? = null
    private var destroyed = false

    init {
        setOnClickListener {
            ad?.let { levelPlayBannerListener?.onAdClicked(it) }
        }
    }

    internal fun load(placementName: String) {
        if (destroyed) return
        if (!IronSource.isStarted) return levelPlayBannerListener?.onAdLoadFailed(IronSource.notStarted()) ?: Unit
        if (placementName.isBlank()) return levelPlayBannerListener
            ?.onAdLoadFailed(IronSourceError(IronSource.ERROR_NO_PLACEMENT, "No placement name was given.")) ?: Unit
        val loaded = IronSource.newAd()
        ad = loaded
        requestLayout()
        levelPlayBannerListener?.onAdLoaded(loaded)
    }

    internal fun destroy() {
        ad = null
        destroyed = true
        levelPlayBannerListener = null
        setOnClickListener(null)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ad == null) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val density = resources.displayMetrics.density
        val height = size.containerParams?.takeIf { size.isAdaptive }?.height ?: size.height
        setMeasuredDimension(
            resolveSize((size.width * density).toInt(), widthMeasureSpec),
            resolveSize((height * density).toInt(), heightMeasureSpec)
        )
    }
}
