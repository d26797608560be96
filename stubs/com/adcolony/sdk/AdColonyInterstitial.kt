/*
 * Stand-in for the AdColony SDK's full-screen ad (not served): the ad a filled request hands over
 * and its listener, with the members the AdColony adapter calls. A show of a filled ad calls
 * onOpened, then the app's reward listener (when it has set one), onClicked and onClosed, and the
 * ad is then spent: a second show calls nothing. Every callback is posted to the main looper.
 */
package com.adcolony.sdk

abstract class AdColonyInterstitialListener {
    abstract fun onRequestFilled(ad: AdColonyInterstitial)
    open fun onRequestNotFilled(zone: AdColonyZone) {}
    open fun onOpened(ad: AdColonyInterstitial) {}
    open fun onClicked(ad: AdColonyInterstitial) {}
    open fun onClosed(ad: AdColonyInterstitial) {}
}

class AdColonyInterstitial internal constructor(@Volatile private var listener: AdColonyInterstitialListener) {
    /** Read and written on the main looper only. */
    private var shown = false

    fun setListener(listener: AdColonyInterstitialListener) {
        this.listener = listener
    }

    fun show() = AdColony.onMain {
        if (shown) return@onMain
        shown = true
        val listener = listener
        listener.onOpened(this)
        AdColony.rewardListener?.onReward(AdColonyReward(earned = true)) // the view runs to its end
        listener.onClicked(this)
        listener.onClosed(this)
    }
}
