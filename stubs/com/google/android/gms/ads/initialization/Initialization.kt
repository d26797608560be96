/*
 * Stand-in for Google Mobile Ads' start status (not served): the listener of MobileAds.initialize
 * and the status it gets, one entry per ad source by its class name.
 */
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}

class InitializationStatus(val adapterStatusMap: Map<String, AdapterStatus>)

class AdapterStatus(val initializationState: State, val description: String, val latency: Int) {
    enum class State {
        NOT_READY,
        READY,
    }
}
