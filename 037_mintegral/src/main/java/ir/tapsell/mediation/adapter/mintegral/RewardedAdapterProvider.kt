/*
 * Returns the MintegralRewardedAdapter stored in instance; get throws NullPointerException if
 * instance was never set.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

internal class RewardedAdapterProvider : Provider<MintegralRewardedAdapter> {
    companion object {
        @JvmField
        var instance: MintegralRewardedAdapter? = null
    }

    override fun get(): MintegralRewardedAdapter = instance!!
}
