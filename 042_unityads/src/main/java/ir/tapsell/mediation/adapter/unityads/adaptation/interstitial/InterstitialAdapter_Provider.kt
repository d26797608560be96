/*
 * Creates one InterstitialAdapter on the first get() and returns that same cached instance on
 * every later call.
 */
package ir.tapsell.mediation.adapter.unityads.adaptation.interstitial

import ir.tapsell.utils.common.di.Provider

internal object InterstitialAdapter_Provider : Provider<InterstitialAdapter> {
    private lateinit var instance: InterstitialAdapter

    override fun get(): InterstitialAdapter {
        if (!::instance.isInitialized) {
            instance = InterstitialAdapter()
        }
        return instance
    }
}
