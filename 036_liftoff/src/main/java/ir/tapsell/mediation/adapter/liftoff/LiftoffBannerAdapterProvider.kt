package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.utils.common.di.Provider

class LiftoffBannerAdapterProvider: Provider<LiftoffBannerAdapter>{
    companion object {
        /**
         * Shared banner adapter, null until LiftoffAdapterProviderModule.bannerAdapter first
         * creates it.
         */
        var instance: LiftoffBannerAdapter? = null
    }
}
