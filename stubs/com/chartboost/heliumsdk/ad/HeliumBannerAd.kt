/*
 * Stand-in for the Chartboost Mediation SDK's banner ad (not served): a View that the app adds to
 * its layout, its sizes and its listener, with the members the Chartboost adapter calls. A load
 * fills once the SDK has started (onAdCached with a load id and the winner's bid info, no error);
 * a filled banner takes its size in dp, records one impression when it is attached to a window,
 * and reports each click on it. clearAd drops the filled ad; destroy also drops the listener, and
 * the banner does nothing more. Callbacks run on the main looper.
 */
package com.chartboost.heliumsdk.ad

import android.content.Context
import android.widget.FrameLayout
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException
import java.util.UUID

interface HeliumBannerAdListener {
    fun onAdCached(
        placementName: String,
        loadId: String,
        winningBidInfo: Map<String, String>,
        error: ChartboostMediationAdException?
    )

    fun onAdImpressionRecorded(placementName: String)
    fun onAdClicked(placementName: String)
}

class HeliumBannerAd(
    context: Context,
    private val placementName: String,
    private val size: HeliumBannerSize,
    private var listener: HeliumBannerAdListener?
) : FrameLayout(context) {

    /** A size in dp. */
    class HeliumBannerSize private constructor(internal val width: Int, internal val height: Int) {
        companion object {
            val STANDARD = HeliumBannerSize(320, 50)
            val MEDIUM = HeliumBannerSize(300, 250)
            val LEADERBOARD = HeliumBannerSize(728, 90)

            fun bannerSize(width: Int, height: Int) = HeliumBannerSize(width, height)

            /** As wide as given, half as high. */
            fun adaptive2x1(width: Int) = HeliumBannerSize(width, width / 2)
        }
    }

    /** Read and written on the main looper only. */
    private var isLoaded = false
    private var impressionRecorded = false
    private var destroyed = false

    init {
        setOnClickListener {
            if (isLoaded) listener?.onAdClicked(placementName)
        }
    }

    fun load() = HeliumSdk.onMain {
        if (destroyed) return@onMain
        val loadId = UUID.randomUUID().toString()
        if (!HeliumSdk.isStarted) {
            listener?.onAdCached(placementName, loadId, emptyMap(), ChartboostMediationAdException("The SDK has not started."))
            return@onMain
        }
        isLoaded = true
        impressionRecorded = false
        requestLayout()
        listener?.onAdCached(placementName, loadId, HeliumSdk.winningBidInfo(), null)
        if (isAttachedToWindow) recordImpression()
    }

    fun clearAd() {
        isLoaded = false
        impressionRecorded = false
        requestLayout()
    }

    fun destroy() {
        clearAd()
        destroyed = true
        listener = null
        setOnClickListener(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recordImpression()
    }

    private fun recordImpression() {
        if (!isLoaded || impressionRecorded) return
        impressionRecorded = true
        listener?.onAdImpressionRecorded(placementName)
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
