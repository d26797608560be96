/*
 * Stand-in for the Wortise SDK, which is not served: its entry point (WortiseSdk), its load error
 * and its banner sizes, with the members the Wortise adapter calls. initialize starts the SDK
 * with the app's key and then calls its listener; wait runs a block once the SDK has started.
 * Every callback is posted to the main looper.
 */
package com.wortise.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object WortiseSdk {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** Read and written on the main looper only. */
    internal var isInitialized = false
        private set
    private val waiting = mutableListOf<() -> Unit>()

    internal fun onMain(task: () -> Unit) {
        main.post(task)
    }

    fun initialize(context: Context, assetKey: String, listener: () -> Unit) = onMain {
        isInitialized = true
        listener()
        waiting.forEach { it() }
        waiting.clear()
    }

    /** Runs [block] once the SDK has started: at once if it has. */
    fun wait(block: () -> Unit) = onMain {
        if (isInitialized) block() else waiting += block
    }
}

/** Why a load did not fill. */
class AdError(val name: String) {
    internal companion object {
        val NOT_STARTED = AdError("The SDK has not started.")
        val NO_AD_UNIT = AdError("No ad unit id was given.")
    }
}

/**
 * A banner's size in dp; a side of -1 takes the size of the view the banner is laid out in
 * (MATCH_VIEW both, the HEIGHT_ sizes their width).
 */
class AdSize(val width: Int, val height: Int) {
    companion object {
        val MATCH_VIEW = AdSize(-1, -1)
        val HEIGHT_50 = AdSize(-1, 50)
        val HEIGHT_90 = AdSize(-1, 90)
        val HEIGHT_250 = AdSize(-1, 250)

        /** A banner anchored to the screen's edge: as wide as given (-1: the screen), 50 dp high. */
        fun getAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val metrics = context.resources.displayMetrics
            return AdSize(if (width > 0) width else (metrics.widthPixels / metrics.density).toInt(), HEIGHT_50.height)
        }
    }
}
