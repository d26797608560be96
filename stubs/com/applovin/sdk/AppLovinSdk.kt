/*
 * Stand-in for the AppLovin SDK's entry point (not served), with the members the AppLovin adapter
 * calls: the instance for a context, its initialization with a configuration built from the SDK
 * key, and the user's consent. An initialization with an SDK key completes on the main looper;
 * the ads load once it has (see com.applovin.mediation.ads).
 */
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor() {

    fun interface SdkInitializationListener {
        fun onSdkInitialized()
    }

    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener) = onMain {
        if (configuration.sdkKey.isBlank()) return@onMain
        isInitialized = true
        listener.onSdkInitialized()
    }

    companion object {
        private val instance = AppLovinSdk()
        private val main by lazy { Handler(Looper.getMainLooper()) }

        /** Read and written on the main looper only. */
        internal var isInitialized = false
            private set

        fun getInstance(context: Context) = instance

        internal fun onMain(task: () -> Unit) {
            main.post(task)
        }
    }
}

/** The configuration an initialization is given: the SDK key and the mediation provider. */
class AppLovinSdkInitializationConfiguration private constructor(
    internal val sdkKey: String,
    internal val mediationProvider: String?,
) {
    class Builder internal constructor(private val sdkKey: String) {
        private var mediationProvider: String? = null

        fun setMediationProvider(provider: String) = apply { mediationProvider = provider }

        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider)
    }

    companion object {
        fun builder(sdkKey: String, context: Context) = Builder(sdkKey)
    }
}

/** Keeps the user's consent as the app last gave it. */
object AppLovinPrivacySettings {
    @Volatile
    private var hasUserConsent: Boolean? = null

    fun setHasUserConsent(consent: Boolean, context: Context) {
        hasUserConsent = consent
    }

    fun hasUserConsent(context: Context) = hasUserConsent == true
}
