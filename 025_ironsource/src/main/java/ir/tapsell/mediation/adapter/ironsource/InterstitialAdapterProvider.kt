/*
 * Supplies the interstitial adapter stored in the companion instance; get throws
 * NullPointerException while that instance is null.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.core.utils.common.di.Provider

internal class InterstitialAdapterProvider : Provider<IronSourceInterstitialAdapter> {
    companion object {
        var instance: IronSourceInterstitialAdapter? = null
    }

    override fun get(): IronSourceInterstitialAdapter = instance!!
}
