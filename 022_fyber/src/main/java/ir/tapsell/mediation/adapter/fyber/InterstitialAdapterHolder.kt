package ir.tapsell.mediation.adapter.fyber

import ir.tapsell.mediation.core.utils.common.di.Provider

object InterstitialAdapterHolder : Provider<FyberInterstitialAdapter> {
    /**
     * The property is public and settable, so an instance assigned earlier is returned instead of
     * a new one.
     */
    lateinit var instance: FyberInterstitialAdapter

    // Creates the adapter on first use and reuses it afterwards
    override fun get(): FyberInterstitialAdapter {
        if (!::instance.isInitialized) {
            instance = FyberInterstitialAdapter()
        }
        return instance
    }
}
