/*
 * Returns the shared banner adapter that LiftoffAdapterProviderModule stores in the companion
 * instance.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.core.utils.common.di.Provider

class LiftoffBannerAdapterProvider: Provider<LiftoffBannerAdapter>{
    override fun get() = instance!!

    companion object {
        var instance: LiftoffBannerAdapter? = null
    }
}
