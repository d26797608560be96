/*
 * Stand-in for the Wortise SDK's banner ad (not served): a View that the app adds to its layout,
 * with the members the Wortise adapter calls. A load of an ad unit id fills once the SDK has
 * started (else it fails); a filled banner takes its size and reports each click on it. destroy
 * drops the ad and the listener, and the banner does nothing more. Callbacks run on the main
 * looper.
 */
package com.wortise.ads.banner

import android.content.Context
import android.widget.FrameLayout
import com.wortise.ads.AdError
import com.wortise.ads.AdSize
import com.wortise.ads.WortiseSdk

class BannerAd(context: Context) : FrameLayout(context) {
    interface Listener {
        fun onBannerClicked(ad: BannerAd)
        fun onBannerFailedToLoad(ad: BannerAd, error: AdError)
        fun onBannerLoaded(ad: BannerAd)
    }

    var adUnitId: String? = null
    var adSize: AdSize = AdSize.MATCH_VIEW
    var listener: Listener? = null

    /** Read and written on the main looper only. */
    private var isLoaded = false
    private var destroyed = false

    init {
        setOnClickListener {
            if (isLoaded) listener?.onBannerClicked(this)
        }
    }

    fun loadAd() = WortiseSdk.onMain {
        if (destroyed) return@onMain
        if (adUnitId.isNullOrBlank()) {
            listener?.onBannerFailedToLoad(this, AdError.NO_AD_UNIT)
            return@onMain
        } else if (!WortiseSdk.isInitialized) {
            listener?.onBannerFailedToLoad(this, AdError.NOT_STARTED)
            return@onMain
        }
        isLoaded = true
        requestLayout()
        listener?.onBannerLoaded(this)
    }

    fun destroy() {
        isLoaded = false
        destroyed = true
        listener = null
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!isLoaded) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val density = resources.displayMetrics.density
        fun side(dp: Int, spec: Int) = if (dp > 0) resolveSize((dp * density).toInt(), spec) else MeasureSpec.getSize(spec)
        setMeasuredDimension(side(adSize.width, widthMeasureSpec), side(adSize.height, heightMeasureSpec))
    }
}
