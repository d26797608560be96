/*
 * Stand-in for the Mintegral SDK's entry point (not served), with the members the Mintegral adapter
 * calls: the SDK object, its configuration map, its start and the user's consent status. A start
 * with an app id and an app key succeeds; until then no ad loads. Every callback is posted to the
 * main looper.
 */
package com.mbridge.msdk.out

import android.content.Context
import android.os.Handler
import android.os.Looper

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    fun getMBridgeSDK(): MBridgeSDK = sdk
}

class MBridgeSDK internal constructor() {
    /** Read and written on the main looper only. */
    internal var isStarted = false
        private set

    /** The consent status the app last set (1 given, 0 denied), or null if it set none. */
    @Volatile internal var consentStatus: Int? = null
        private set

    fun getMBConfigurationMap(appId: String, appKey: String): Map<String, String> =
        mapOf(APP_ID to appId, APP_KEY to appKey)

    fun init(map: Map<String, String>, context: Context, listener: SDKInitStatusListener) = onMain {
        if (map[APP_ID].isNullOrEmpty() || map[APP_KEY].isNullOrEmpty()) {
            listener.onInitFail("The app id and the app key are required.")
            return@onMain
        }
        isStarted = true
        listener.onInitSuccess()
    }

    fun setConsentStatus(context: Context, status: Int) {
        consentStatus = status
    }

    internal companion object {
        private const val APP_ID = "appId"
        private const val APP_KEY = "appKey"
        private val main by lazy { Handler(Looper.getMainLooper()) }

        fun onMain(task: () -> Unit) {
            main.post(task)
        }
    }
}
