/*
 * Stand-in for Google Mobile Ads' native ad loader (not served), with the members the AdMob native
 * adapter calls: a loader of an ad unit, built with its native-ad and ad listeners, loads one native
 * ad on the main looper. It fills once the SDK has started and the unit is not blank: the native ad
 * (see nativead.NativeAd) goes to the native-ad listener, then onAdLoaded to the ad listener;
 * otherwise onAdFailedToLoad.
 */
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    fun loadAd(adRequest: AdRequest) = loadAd(adUnitId, { NativeAd(it, adListener) }, object : AdLoadCallback<NativeAd>() {
        override fun onAdLoaded(ad: NativeAd) {
            onNativeAdLoaded?.onNativeAdLoaded(ad)
            adListener?.onAdLoaded()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            adListener?.onAdFailedToLoad(adError)
        }
    })

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAdLoaded = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun build() = AdLoader(adUnitId, onNativeAdLoaded, adListener)
    }
}
