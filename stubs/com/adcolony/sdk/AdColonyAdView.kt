/*
 * Stand-in for the AdColony SDK's banner ad (not served): a View that the app adds to its layout,
 * its sizes and its listener, with the members the AdColony adapter calls. A filled view takes its
 * size in dp, calls onShow once when it is first attached to a window, and onClicked for each click
 * on it; destroy drops the listener, and the view does nothing more. Callbacks run on the main
 * looper.
 */
package com.adcolony.sdk

import android.content.Context
import android.widget.FrameLayout

abstract class AdColonyAdViewListener {
    abstract fun onRequestFilled(ad: AdColonyAdView)
    open fun onRequestNotFilled(zone: AdColonyZone) {}
    open fun onClicked(ad: AdColonyAdView) {}
    open fun onShow(ad: AdColonyAdView) {}
}

/** A size in dp. */
class AdColonyAdSize(internal val width: Int, internal val height: Int) {
    companion object {
        @JvmField val BANNER = AdColonyAdSize(320, 50)
        @JvmField val MEDIUM_RECTANGLE = AdColonyAdSize(300, 250)
        @JvmField val SKYSCRAPER = AdColonyAdSize(160, 600)
        @JvmField val LEADERBOARD = AdColonyAdSize(728, 90)
    }
}

class AdColonyAdView internal constructor(
    context: Context,
    private val size: AdColonyAdSize,
    private var listener: AdColonyAdViewListener?
) : FrameLayout(context) {
    /** Read and written on the main looper only. */
    private var shown = false

    init {
        setOnClickListener { listener?.onClicked(this) }
    }

    fun setListener(listener: AdColonyAdViewListener) {
        this.listener = listener
    }

    fun destroy() {
        listener = null
        setOnClickListener(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (shown) return
        shown = true
        listener?.onShow(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((size.width * density).toInt(), widthMeasureSpec),
            resolveSize((size.height * density).toInt(), heightMeasureSpec)
        )
    }
}
