/*
 * Stand-in for the Fyber Marketplace (Inneractive) SDK, which is not served: its entry point
 * (InneractiveAdManager), the listener of its start and the consent settings, with the members the
 * Fyber adapter calls. A start with an app id succeeds; its result is posted to the main looper.
 */
package com.fyber.inneractive.sdk.external

import android.content.Context
import android.os.Handler
import android.os.Looper

object InneractiveAdManager {
    enum class GdprConsentSource { External }

    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** Read and written on the main looper only. */
    internal var isStarted = false
        private set

    @Volatile private var gdprConsent: Boolean? = null
    @Volatile private var gdprConsentSource: GdprConsentSource? = null
    @Volatile private var usPrivacyString: String? = null

    internal fun onMain(task: () -> Unit) {
        main.post(task)
    }

    fun initialize(context: Context, appId: String, listener: OnFyberMarketplaceInitializedListener) = onMain {
        if (appId.isBlank()) {
            listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.FAILED)
            return@onMain
        }
        isStarted = true
        listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY)
    }

    fun setGdprConsent(consent: Boolean, source: GdprConsentSource) {
        gdprConsent = consent
        gdprConsentSource = source
    }

    fun clearGdprConsentData() {
        gdprConsent = null
        gdprConsentSource = null
    }

    fun setUSPrivacyString(privacyString: String) {
        usPrivacyString = privacyString
    }
}

fun interface OnFyberMarketplaceInitializedListener {
    enum class FyberInitStatus { SUCCESSFULLY, FAILED }

    fun onFyberMarketplaceInitialized(status: FyberInitStatus)
}
