/*
 * Keeps one rewarded-video adapter built from the core context, so every get call shares it.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

internal object RewardedVideoProvider : Provider<LegacyRewardedVideoAdapter> {
    lateinit var instance: LegacyRewardedVideoAdapter

    // Creates the shared adapter on first use
    override fun get(): LegacyRewardedVideoAdapter {
        // Needs the core component to be stored before the first call.
        if (!::instance.isInitialized) {
            instance = LegacyRewardedVideoAdapter(CoreComponentHolder.coreComponent.context())
        }
        return instance
    }
}
