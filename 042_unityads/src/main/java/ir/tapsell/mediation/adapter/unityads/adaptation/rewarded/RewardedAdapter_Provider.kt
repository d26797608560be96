/*
 * Creates one RewardedAdapter on the first get() and returns that cached instance on every later
 * call.
 */
package ir.tapsell.mediation.adapter.unityads.adaptation.rewarded

import ir.tapsell.utils.common.di.Provider

internal object RewardedAdapter_Provider : Provider<RewardedAdapter> {
    private lateinit var instance: RewardedAdapter

    override fun get(): RewardedAdapter {
        if (!::instance.isInitialized) {
            instance = RewardedAdapter()
        }
        return instance
    }
}
