package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

internal class LegacyRewardedAdapterProvider : Provider<LegacyRewardedAdapter> {
    companion object {
        /**
         * Single shared adapter slot; it starts as null.
         */
        private var instance: LegacyRewardedAdapter? = null
    }

    /**
     * Creates the adapter once with the core component's context and reuses it afterwards.
     */
    override fun get(): LegacyRewardedAdapter =
        instance ?: LegacyRewardedAdapter(CoreComponentHolder.coreComponent.context()).also { instance = it }
}
