/*
 * Stand-in for the Yandex Mobile Ads SDK (not served): what its rewarded, interstitial and
 * app-open ads share. A load of an ad unit id fills once the SDK has started (else it fails with
 * the ad unit id), a load of a blank one fails; a show of a filled ad reports shown, impression,
 * the reward (rewarded ads only), click and dismissal, and the ad is then spent. A show of a spent
 * ad reports a failure to show. Every callback is posted to the main looper.
 */
package com.yandex.mobile.ads.common

/** The events of one show, as the three kinds of full-screen ad report them. */
internal interface FullscreenEvents {
    fun shown()
    fun failedToShow(error: AdError)
    fun impression()
    fun rewarded() = Unit
    fun clicked()
    fun dismissed()
}

/** Loads one ad of [configuration]'s unit and hands it to [loaded], or the error to [failed]. */
internal fun loadFullscreen(
    configuration: AdRequestConfiguration,
    failed: (AdRequestError) -> Unit,
    loaded: () -> Unit
) = MobileAds.onMain {
    if (configuration.adUnitId.isBlank()) failed(AdRequestError(AdRequestError.INVALID_REQUEST, "No ad unit id given.", configuration.adUnitId))
    else if (MobileAds.isInitialized) loaded()
    else failed(AdRequestError(AdRequestError.NOT_STARTED, "The SDK has not started.", configuration.adUnitId))
}

/** One loaded ad's show; it shows once. */
internal class FullscreenShow {
    /** Read and written on the main looper only. */
    private var spent = false

    fun show(events: () -> FullscreenEvents?) = MobileAds.onMain {
        val listener = events() ?: return@onMain
        if (spent) {
            listener.failedToShow(AdError("The ad has already been shown."))
            return@onMain
        }
        spent = true
        listener.shown()
        listener.impression()
        listener.rewarded()
        listener.clicked()
        listener.dismissed()
    }
}
