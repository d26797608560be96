/*
 * Stand-in for the Fyber Marketplace (Inneractive) SDK's unit controllers (not served): the
 * full-screen and the ad-view controller, the video content controller, the display error and the
 * event listeners, with the members the Fyber adapter calls. A show of a ready full-screen spot
 * calls onAdImpression, the rewarded listener (where one is set), onAdClicked and onAdDismissed,
 * and the spot is then spent; an ad view bound to a layout records one impression once it is
 * attached to a window and reports each click on it. Showing a spot that is not ready reports
 * onAdEnteredErrorState. Every callback is posted to the main looper.
 */
package com.fyber.inneractive.sdk.external

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

class InneractiveFullscreenVideoContentController

abstract class InneractiveUnitController {
    class AdDisplayError(message: String) : Exception(message)

    internal var spot: InneractiveAdSpot? = null
    private val contentControllers = mutableListOf<InneractiveFullscreenVideoContentController>()

    fun addContentController(controller: InneractiveFullscreenVideoContentController) {
        contentControllers += controller
    }

    internal open fun destroy() {}
}

interface InneractiveFullscreenAdEventsListener {
    fun onAdImpression(ad: InneractiveAdSpot)
    fun onAdClicked(ad: InneractiveAdSpot)
    fun onAdWillCloseInternalBrowser(ad: InneractiveAdSpot)
    fun onAdWillOpenExternalApp(ad: InneractiveAdSpot)
    fun onAdEnteredErrorState(ad: InneractiveAdSpot?, error: InneractiveUnitController.AdDisplayError?)
    fun onAdDismissed(ad: InneractiveAdSpot)
}

interface InneractiveAdViewEventsListener {
    fun onAdImpression(ad: InneractiveAdSpot)
    fun onAdClicked(ad: InneractiveAdSpot)
    fun onAdWillCloseInternalBrowser(ad: InneractiveAdSpot)
    fun onAdWillOpenExternalApp(ad: InneractiveAdSpot)
    fun onAdEnteredErrorState(ad: InneractiveAdSpot?, error: InneractiveUnitController.AdDisplayError)
    fun onAdExpanded(ad: InneractiveAdSpot)
    fun onAdResized(ad: InneractiveAdSpot)
    fun onAdCollapsed(ad: InneractiveAdSpot)
}

class InneractiveFullscreenUnitController : InneractiveUnitController() {
    fun interface RewardedListener {
        fun onAdRewarded(ad: InneractiveAdSpot)
    }

    @Volatile private var eventsListener: InneractiveFullscreenAdEventsListener? = null
    @Volatile private var rewardedListener: RewardedListener? = null

    fun setEventsListener(listener: InneractiveFullscreenAdEventsListener) {
        eventsListener = listener
    }

    fun setRewardedListener(listener: RewardedListener) {
        rewardedListener = listener
    }

    fun show(activity: Activity) = InneractiveAdManager.onMain {
        val spot = spot
        if (spot == null || !spot.isLoaded || spot.selectedUnitController !== this) {
            eventsListener?.onAdEnteredErrorState(spot, AdDisplayError("No ad is ready to show."))
            return@onMain
        }
        spot.isLoaded = false
        eventsListener?.onAdImpression(spot)
        rewardedListener?.onAdRewarded(spot)
        eventsListener?.onAdClicked(spot)
        eventsListener?.onAdDismissed(spot)
    }

    override fun destroy() {
        eventsListener = null
        rewardedListener = null
    }
}

class InneractiveAdViewUnitController : InneractiveUnitController() {
    @Volatile private var eventsListener: InneractiveAdViewEventsListener? = null
    private var adView: AdView? = null

    fun setEventsListener(listener: InneractiveAdViewEventsListener) {
        eventsListener = listener
    }

    /** Adds the ad's view to [layout]. */
    fun bindView(layout: ViewGroup) = InneractiveAdManager.onMain {
        val spot = spot
        if (spot == null || !spot.isLoaded || spot.selectedUnitController !== this) {
            eventsListener?.onAdEnteredErrorState(spot, AdDisplayError("No ad is ready to bind."))
            return@onMain
        }
        adView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        adView = AdView(layout, spot).also { layout.addView(it) }
    }

    override fun destroy() = InneractiveAdManager.onMain {
        adView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        adView = null
        eventsListener = null
    }

    /** The bound ad: its state is read and written on the main looper only. */
    private inner class AdView(layout: ViewGroup, private val spot: InneractiveAdSpot) : FrameLayout(layout.context) {
        private var impressionRecorded = false

        init {
            setOnClickListener { eventsListener?.onAdClicked(spot) }
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            if (impressionRecorded) return
            impressionRecorded = true
            eventsListener?.onAdImpression(spot)
        }
    }
}
