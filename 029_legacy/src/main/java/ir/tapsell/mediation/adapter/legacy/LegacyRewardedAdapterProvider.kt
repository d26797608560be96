/*
 * Lazily builds the one LegacyRewardedAdapter from the core component's context on the first get()
 * call and returns that same instance afterwards.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.core.utils.common.di.Provider

internal object LegacyRewardedAdapterProvider : Provider<LegacyRewardedAdapter> {

    private lateinit var instance: LegacyRewardedAdapter

    override fun get(): LegacyRewardedAdapter {
        if (!this::instance.isInitialized) {
            // CoreComponentHolder.coreComponent must be set before the first call.
            instance = LegacyRewardedAdapter(CoreComponentHolder.coreComponent.context())
        }
        return instance
    }

}
