/*
 * Stand-in for the Wortise SDK's interstitial ad (not served), with the members the Wortise
 * adapter calls. A load of an ad unit id fills once the SDK has started (else it fails); a show
 * of a filled ad calls shown, clicked and dismissed, and the ad is then spent until it loads
 * again. Every callback is posted to the main looper.
 */
package com.wortise.ads.interstitial

import android.content.Context
import com.wortise.ads.AdError
import com.wortise.ads.WortiseSdk

class InterstitialAd(context: Context, private val adUnitId: String) {
    interface Listener {
        fun onInterstitialClicked(ad: InterstitialAd)
        fun onInterstitialDismissed(ad: InterstitialAd)
        fun onInterstitialFailedToLoad(ad: InterstitialAd, error: AdError)
        fun onInterstitialLoaded(ad: InterstitialAd)
        fun onInterstitialShown(ad: InterstitialAd)
    }

    var listener: Listener? = null

    /** Read and written on the main looper only. */
    private var isLoaded = false

    fun loadAd() = WortiseSdk.onMain {
        if (adUnitId.isBlank()) {
            listener?.onInterstitialFailedToLoad(this, AdError.NO_AD_UNIT)
            return@onMain
        } else if (!WortiseSdk.isInitialized) {
            listener?.onInterstitialFailedToLoad(this, AdError.NOT_STARTED)
            return@onMain
        }
        isLoaded = true
        listener?.onInterstitialLoaded(this)
    }

    fun showAd() = WortiseSdk.onMain {
        if (!isLoaded) return@onMain
        isLoaded = false
        listener?.run {
            onInterstitialShown(this@InterstitialAd)
            onInterstitialClicked(this@InterstitialAd)
            onInterstitialDismissed(this@InterstitialAd)
        }
    }
}
