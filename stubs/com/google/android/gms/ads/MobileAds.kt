/*
 * Stand-in for Google Mobile Ads' entry point (not served), with the member the AdMob adapter
 * calls: initialize starts the SDK and hands its listener the start status of each ad source, here
 * only the SDK's own entry (ready, with the time the start took). Every callback is posted to the
 * main looper, and the ads of this stand-in fill only once the SDK has started.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** Read and written on the main looper only. */
    internal var isInitialized = false
        private set
    private var status: InitializationStatus? = null

    internal fun onMain(task: () -> Unit) {
        main.post(task)
    }

    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        val start = System.nanoTime()
        onMain {
            val started = status ?: InitializationStatus(
                mapOf(
                    MobileAds::class.java.name to AdapterStatus(
                        AdapterStatus.State.READY,
                        "Started.",
                        ((System.nanoTime() - start) / 1_000_000).toInt()
                    )
                )
            ).also {
                status = it
                isInitialized = true
            }
            listener.onInitializationComplete(started)
        }
    }
}
