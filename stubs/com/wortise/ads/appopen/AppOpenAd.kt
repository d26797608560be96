/*
 * Stand-in for the Wortise SDK's app-open ad (not served), with the members the Wortise adapter
 * calls. A load of an ad unit id fills once the SDK has started (else it fails); a show of a
 * filled ad calls shown, clicked and dismissed, and the ad is then spent until it loads again.
 * Every callback is posted to the main looper.
 */
package com.wortise.ads.appopen

import android.content.Context
import com.wortise.ads.AdError
import com.wortise.ads.WortiseSdk

class AppOpenAd(context: Context, private val adUnitId: String) {
    interface Listener {
        fun onAppOpenClicked(ad: AppOpenAd)
        fun onAppOpenDismissed(ad: AppOpenAd)
        fun onAppOpenFailedToLoad(ad: AppOpenAd, error: AdError)
        fun onAppOpenLoaded(ad: AppOpenAd)
        fun onAppOpenShown(ad: AppOpenAd)
    }

    private var listener: Listener? = null

    /** Read and written on the main looper only. */
    private var isLoaded = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun loadAd() = WortiseSdk.onMain {
        if (adUnitId.isBlank()) {
            listener?.onAppOpenFailedToLoad(this, AdError.NO_AD_UNIT)
            return@onMain
        } else if (!WortiseSdk.isInitialized) {
            listener?.onAppOpenFailedToLoad(this, AdError.NOT_STARTED)
            return@onMain
        }
        isLoaded = true
        listener?.onAppOpenLoaded(this)
    }

    fun showAd() = WortiseSdk.onMain {
        if (!isLoaded) return@onMain
        isLoaded = false
        listener?.run {
            onAppOpenShown(this@AppOpenAd)
            onAppOpenClicked(this@AppOpenAd)
            onAppOpenDismissed(this@AppOpenAd)
        }
    }
}
