package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.core.utils.common.di.Provider

class LiftoffNativeAdapterProvider : Provider<LiftoffNativeAdapter> {
    override fun get() = instance!!

    companion object {
        /**
         * Shared native adapter, null until LiftoffAdapterProviderModule.nativeAdapter first
         * creates it.
         */
        var instance: LiftoffNativeAdapter? = null
    }
}
