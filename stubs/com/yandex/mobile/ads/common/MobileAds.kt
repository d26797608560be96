/*
 * Stand-in for the Yandex Mobile Ads SDK's entry point and common types (not served), with the
 * members the Yandex adapter calls: initialize starts the SDK and then calls its listener;
 * logging and the consent flags are kept as set. A load's configuration carries the ad unit id it
 * is built with. Every callback is posted to the main looper.
 */
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper

fun interface InitializationListener {
    fun onInitialized()
}

object MobileAds {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** Read and written on the main looper only. */
    internal var isInitialized = false
        private set
    var isLoggingEnabled = false
        private set
    var userConsent: Boolean? = null
        private set
    var locationConsent: Boolean? = null
        private set

    internal fun onMain(task: () -> Unit) {
        main.post(task)
    }

    fun initialize(context: Context, listener: InitializationListener) = onMain {
        isInitialized = true
        listener.onInitialized()
    }

    fun enableLogging(enabled: Boolean) {
        isLoggingEnabled = enabled
    }

    fun setUserConsent(consent: Boolean) {
        userConsent = consent
    }

    fun setLocationConsent(consent: Boolean) {
        locationConsent = consent
    }
}

/** A full-screen load's parameters: the ad unit to fill. */
class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

/** A banner load's parameters (the banner view carries its ad unit). */
class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/** Why a load did not fill. */
class AdRequestError(val code: Int, val description: String, val adUnitId: String?) {
    internal companion object {
        const val NOT_STARTED = 1
        const val INVALID_REQUEST = 2
    }
}

/** Why a show failed. */
class AdError(val description: String)

/** What an impression was worth, as JSON, when the SDK knows it. */
class ImpressionData(val rawData: String?)
