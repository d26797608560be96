/*
 * Stand-in for the Yandex Mobile Ads SDK's native view binder (not served): the ad's view and the
 * asset views set on its builder, with the members the Yandex adapter calls.
 */
package com.yandex.mobile.ads.nativeads

import android.view.View
import android.widget.ImageView
import android.widget.TextView

class NativeAdViewBinder private constructor(
    val nativeAdView: View,
    val assetViews: List<View>
) {
    class Builder(private val nativeAdView: View) {
        private val assetViews = ArrayList<View>()

        private fun set(view: View?) = apply { if (view != null) assetViews += view }

        fun setTitleView(view: TextView?) = set(view)
        fun setSponsoredView(view: TextView?) = set(view)
        fun setCallToActionView(view: TextView?) = set(view)
        fun setIconView(view: ImageView?) = set(view)
        fun setBodyView(view: TextView?) = set(view)
        fun setMediaView(view: MediaView?) = set(view)
        fun setDomainView(view: TextView?) = set(view)
        fun setWarningView(view: TextView?) = set(view)
        fun setPriceView(view: TextView?) = set(view)
        fun setFeedbackView(view: ImageView?) = set(view)

        fun build() = NativeAdViewBinder(nativeAdView, assetViews)
    }
}
