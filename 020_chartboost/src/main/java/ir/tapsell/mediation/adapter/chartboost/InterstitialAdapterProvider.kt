/*
 * Hands out the shared adapter; get() throws if instance was never assigned.
 */
package ir.tapsell.mediation.adapter.chartboost

import ir.tapsell.utils.common.di.Provider

class InterstitialAdapterProvider(
) : Provider<InterstitialAdapterImpl> {
    companion object {
        @JvmField
        var instance: InterstitialAdapterImpl? = null
    }

    override fun get(): InterstitialAdapterImpl = instance!!
}
