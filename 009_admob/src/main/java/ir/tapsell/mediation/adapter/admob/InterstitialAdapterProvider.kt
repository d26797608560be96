/*
 * Hands out the single NativeAdapterImpl held in instance; get() throws if instance was never set.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal class InterstitialAdapterProvider : Provider<InterstitialAdapterImpl> {
    companion object {
        var instance: InterstitialAdapterImpl? = null
    }

    override fun get(): InterstitialAdapterImpl = instance!!
}
