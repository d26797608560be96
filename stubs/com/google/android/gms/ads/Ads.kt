/*
 * Stand-in for Google Mobile Ads' common ad types (not served), with the members the AdMob adapter
 * calls: the ad request, load and show errors, the response info of a load (the ad sources asked,
 * each with its latency and error), paid events, the banner's and native ads' AdListener, the
 * full-screen ads' content callback and their load callback, and the type of a native ad's media
 * content. The one ad source of this stand-in is the SDK's own network. FullScreenAd is what the
 * interstitial, rewarded and app-open ads share: a show of a loaded ad reports shown, impression,
 * the reward (rewarded ads only), click and dismissal, and the ad is then spent; a second show
 * reports a failure to show. Callbacks run on the main looper.
 */
package com.google.android.gms.ads

import android.app.Activity

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val message: String)

class LoadAdError(message: String, val responseInfo: ResponseInfo?) : AdError(message)

class AdapterResponseInfo(val adSourceName: String, val latencyMillis: Long, val adError: AdError?)

class ResponseInfo(val mediationAdapterClassName: String?, val adapterResponses: List<AdapterResponseInfo>)

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

interface MediaContent

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
    open fun onAdSwipeGestureClicked() {}
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

/** The SDK's own network, the one ad source that fills this stand-in's ads. */
internal const val AD_SOURCE = "AdMob Network"

/**
 * Loads one ad of the unit on the main looper: it fills once the SDK has started, with the
 * response of the one source asked (its latency in whole milliseconds, rounded up).
 */
internal fun <AdT> loadAd(adUnitId: String, create: (ResponseInfo) -> AdT, callback: AdLoadCallback<AdT>) {
    val start = System.nanoTime()
    MobileAds.onMain {
        val error = when {
            !MobileAds.isInitialized -> "The SDK has not been initialized."
            adUnitId.isBlank() -> "No ad unit id given."
            else -> null
        }
        if (error != null) callback.onAdFailedToLoad(LoadAdError(error, null))
        else callback.onAdLoaded(create(responseSince(start)))
    }
}

/** The response of the one source asked, with the time since the load began. */
internal fun responseSince(startNanos: Long): ResponseInfo {
    val latency = (System.nanoTime() - startNanos + 999_999) / 1_000_000
    return ResponseInfo(null, listOf(AdapterResponseInfo(AD_SOURCE, latency, null)))
}

/** A loaded full-screen ad; its state is read and written on the main looper only. */
internal class FullScreenAd(val responseInfo: ResponseInfo) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: OnPaidEventListener? = null
    private var isShown = false

    fun show(activity: Activity, reward: (() -> Unit)?) = MobileAds.onMain {
        val callback = fullScreenContentCallback
        if (isShown) {
            callback?.onAdFailedToShowFullScreenContent(AdError("The ad has already been shown."))
            return@onMain
        }
        isShown = true
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
        reward?.invoke()
        callback?.onAdClicked()
        callback?.onAdDismissedFullScreenContent()
    }
}
