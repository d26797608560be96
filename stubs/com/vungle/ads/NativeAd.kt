/*
 * Stand-in for the Liftoff (Vungle) SDK's native ad (not served), with the members the Liftoff
 * native adapter calls. A load fills as the other ads do (see BaseAd); the ad carries no assets
 * (no load of this stand-in carries any), so its texts and icon are empty and it has no call to
 * action. Registered views: the ad records one impression when its root view is (or becomes)
 * attached to a window, and reports each click on a clickable view (click, then left
 * application). unregisterView ends both. Everything runs on the main looper.
 */
package com.vungle.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.vungle.ads.internal.ui.view.MediaView

class NativeAd(context: Context, placementId: String) : BaseAd(context, placementId) {
    private var rootView: ViewGroup? = null
    private var clickableViews: List<View> = emptyList()
    private var impressionRecorded = false

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = recordImpression()
        override fun onViewDetachedFromWindow(v: View) = Unit
    }

    fun getAppIcon(): String = ""

    fun getAdTitle(): String = ""

    fun getAdBodyText(): String = ""

    fun getAdSponsoredText(): String = ""

    fun getAdCallToActionText(): String = ""

    fun hasCallToAction(): Boolean = getAdCallToActionText().isNotEmpty()

    fun registerViewForInteraction(rootView: ViewGroup, mediaView: MediaView, iconImageView: ImageView?, clickableViews: List<View>?) {
        unregisterView()
        this.rootView = rootView
        this.clickableViews = clickableViews.orEmpty()
        this.clickableViews.forEach { view ->
            view.setOnClickListener {
                adListener?.run {
                    onAdClicked(this@NativeAd)
                    onAdLeftApplication(this@NativeAd)
                }
            }
        }
        rootView.addOnAttachStateChangeListener(attachListener)
        if (rootView.isAttachedToWindow) recordImpression()
    }

    fun unregisterView() {
        rootView?.removeOnAttachStateChangeListener(attachListener)
        rootView = null
        clickableViews.forEach { it.setOnClickListener(null) }
        clickableViews = emptyList()
    }

    private fun recordImpression() {
        if (impressionRecorded || rootView == null) return
        impressionRecorded = true
        adListener?.onAdImpression(this)
    }
}
