/*
 * Serves the LegacyRewardedVideoAdapter set in the companion field. Calling get before it is set
 * throws IllegalStateException.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

class RewardedVideoAdapterHolder : Provider<LegacyRewardedVideoAdapter> {
    override fun get(): LegacyRewardedVideoAdapter =
        adapter ?: throw IllegalStateException("LegacyRewardedVideoAdapter has not been set")

    companion object {
        var adapter: LegacyRewardedVideoAdapter? = null
    }
}
