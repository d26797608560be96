/*
 * Keeps one interstitial adapter built from the core context and shared by every get call.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.core.utils.common.di.Provider

internal object InterstitialProvider : Provider<LegacyInterstitialAdapter> {
    lateinit var instance: LegacyInterstitialAdapter

    // Creates the shared adapter on first use
    override fun get(): LegacyInterstitialAdapter {
        // Needs the core component to be stored before the first call.
        if (!::instance.isInitialized) {
            instance = LegacyInterstitialAdapter(CoreComponentHolder.coreComponent.context())
        }
        return instance
    }
}
