/*
 * Stand-in for the Unity Ads SDK's banner (not served): the view the app adds to its layout, its
 * size, its listener and its load error, with the members the Unity Ads adapter calls. A load
 * fills once the SDK has started (onBannerLoaded); a filled banner takes its size in dp, reports
 * it is shown when it is attached to a window, and reports each click on it. A destroyed banner
 * drops its listener and does nothing more. Callbacks run on the main looper.
 */
package com.unity3d.services.banners

import android.app.Activity
import android.widget.FrameLayout
import com.unity3d.ads.UnityAds

/** A size in dp. */
class UnityBannerSize(val width: Int, val height: Int)

enum class BannerErrorCode { NATIVE_ERROR }

class BannerErrorInfo(val errorMessage: String, val errorCode: BannerErrorCode)

class BannerView(
    activity: Activity,
    placementId: String,
    private val size: UnityBannerSize,
) : FrameLayout(activity) {
    interface IListener {
        fun onBannerLoaded(bannerAdView: BannerView)
        fun onBannerShown(bannerAdView: BannerView?) {}
        fun onBannerClick(bannerAdView: BannerView)
        fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo)
        fun onBannerLeftApplication(bannerView: BannerView)
    }

    private var listener: IListener? = null

    /** Read and written on the main looper only. */
    private var isLoaded = false
    private var shown = false
    private var destroyed = false

    init {
        setOnClickListener {
            if (isLoaded) listener?.onBannerClick(this)
        }
    }

    fun setListener(listener: IListener?) {
        this.listener = listener
    }

    fun getListener(): IListener? = listener

    fun load() = UnityAds.onMain {
        if (destroyed) return@onMain
        if (!UnityAds.isStarted) {
            listener?.onBannerFailedToLoad(this, BannerErrorInfo("The SDK has not started.", BannerErrorCode.NATIVE_ERROR))
            return@onMain
        }
        isLoaded = true
        shown = false
        requestLayout()
        listener?.onBannerLoaded(this)
        if (isAttachedToWindow) reportShown()
    }

    fun destroy() {
        isLoaded = false
        destroyed = true
        listener = null
        setOnClickListener(null)
        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reportShown()
    }

    private fun reportShown() {
        if (!isLoaded || shown) return
        shown = true
        listener?.onBannerShown(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!isLoaded) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((size.width * density).toInt(), widthMeasureSpec),
            resolveSize((size.height * density).toInt(), heightMeasureSpec)
        )
    }
}
