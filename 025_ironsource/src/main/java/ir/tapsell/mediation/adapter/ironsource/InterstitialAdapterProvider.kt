package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.core.utils.common.di.Provider

/**
 * Provides the adapter through a companion property that must be assigned before use.
 */
internal class InterstitialAdapterProvider : Provider<IronSourceInterstitialAdapter> {
    companion object {
        lateinit var adapter: IronSourceInterstitialAdapter
    }
}
