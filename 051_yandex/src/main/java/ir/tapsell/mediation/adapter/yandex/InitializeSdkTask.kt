/*
 * Runs the Yandex SDK start-up: it enables ad-group preloading for in-stream ads, starts the SDK
 * and turns on its logging. Success is reported only from the SDK's completion callback, which
 * builds the registry from the initializer and passes it to the listener.
 */
package ir.tapsell.mediation.adapter.yandex

import android.content.Context
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.instream.MobileInstreamAds
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

class InitializeSdkTask(
    private val context: Context,
    private val listener: AdNetworkInitializationListener,
    private val initializer: AbstractYandexInitializer
) : () -> Unit {
    override fun invoke() {
        MobileInstreamAds.setAdGroupPreloading(true)
        MobileAds.initialize(context) {
            notifySuccess(listener, initializer)
        }
        MobileAds.enableLogging(true)
    }

    companion object {
        private fun notifySuccess(
            listener: AdNetworkInitializationListener,
            initializer: AbstractYandexInitializer
        ) {
            listener.onSuccess(initializer.createAdapterRegistry())
        }
    }
}
