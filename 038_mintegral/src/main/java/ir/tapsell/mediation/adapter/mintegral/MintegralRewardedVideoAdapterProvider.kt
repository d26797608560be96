/*
 * Returns the rewarded video adapter stored in instance. get throws if instance is still null.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

internal class MintegralRewardedVideoAdapterProvider : Provider<MintegralRewardedVideoAdapter> {
    companion object {
        var instance: MintegralRewardedVideoAdapter? = null
    }

    override fun get(): MintegralRewardedVideoAdapter = instance!!
}
