package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.core.utils.common.di.Provider

class LiftoffAdapterProvider : Provider<LiftoffRewardedAdapter> {
    override fun get() = instance!!

    companion object {
        /**
         * Null until LiftoffAdapterProviderModule.rewardedAdapter first creates it; get() throws
         * before that.
         */
        var instance: LiftoffRewardedAdapter? = null
    }
}
