/*
 * Keeps one banner adapter built from the core context, so every get call returns the same
 * instance.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter
import ir.tapsell.mediation.core.utils.common.di.Provider

internal object BannerProvider : Provider<LegacyBannerAdapter> {
    lateinit var instance: LegacyBannerAdapter

    // Creates the shared adapter on first use
    override fun get(): LegacyBannerAdapter {
        // Needs CoreComponentHolder to be set before the first call.
        if (!::instance.isInitialized) {
            instance = LegacyBannerAdapter(CoreComponentHolder.coreComponent.context())
        }
        return instance
    }
}
