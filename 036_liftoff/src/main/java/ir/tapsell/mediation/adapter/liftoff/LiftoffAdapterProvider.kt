package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.utils.common.di.Provider

class LiftoffAdapterProvider : Provider<LiftoffRewardedAdapter> {
    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var instance: LiftoffRewardedAdapter
    }
}
