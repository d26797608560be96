/*
 * Hands out the single interstitial adapter kept in the companion field; get throws if nothing
 * assigned it first.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.core.utils.common.di.Provider

internal class InterstitialAdapterProvider : Provider<LiftoffInterstitialAdapter> {

    override fun get(): LiftoffInterstitialAdapter = instance!!

    companion object {
        @JvmField
        var instance: LiftoffInterstitialAdapter? = null
    }
}
