/*
 * Stand-in for Google Mobile Ads' interstitial ad (not served), with the members the AdMob adapter
 * calls: a load of an ad unit fills once the SDK has started; a show reports shown, impression,
 * click and dismissal to the content callback (see FullScreenAd). Callbacks run on the main looper.
 */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.loadAd

class InterstitialAd private constructor(private val ad: FullScreenAd) {
    val responseInfo: ResponseInfo get() = ad.responseInfo
    var fullScreenContentCallback: FullScreenContentCallback? by ad::fullScreenContentCallback
    var onPaidEventListener: OnPaidEventListener? by ad::onPaidEventListener

    fun show(activity: Activity) = ad.show(activity, null)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) =
            loadAd(adUnitId, { InterstitialAd(FullScreenAd(it)) }, loadCallback)
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
