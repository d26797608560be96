/*
 * Stand-in for the Liftoff (Vungle) SDK's entry point (not served): its start, its error and its
 * privacy settings, with the members the Liftoff adapter calls. A start with an app id succeeds
 * (a blank one fails). Every callback is posted to the main looper.
 */
package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object VungleAds {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** Read and written on the main looper only. */
    internal var isInitialized = false
        private set

    internal fun onMain(task: () -> Unit) {
        main.post(task)
    }

    fun init(context: Context, appId: String, callback: InitializationListener) = onMain {
        if (appId.isBlank()) return@onMain callback.onError(VungleError("No app id given."))
        isInitialized = true
        callback.onSuccess()
    }
}

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

class VungleError(val errorMessage: String) : Exception(errorMessage) {
    internal companion object {
        fun notInitialized() = VungleError("The SDK is not initialized.")
        fun notReady() = VungleError("The ad is not ready to play.")
        fun noPlacement() = VungleError("No placement id given.")
    }
}

object VunglePrivacySettings {
    /** The user's consent as last given, with the version of the consent message shown. */
    @Volatile private var gdprStatus: Pair<Boolean, String>? = null

    fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String) {
        gdprStatus = optIn to consentMessageVersion
    }
}
