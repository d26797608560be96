/*
 * Supplies the interstitial adapter through the DI Provider interface. instance must be assigned
 * before get is called.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.core.utils.common.di.Provider

internal class AppLovinServiceProvider : Provider<AppLovinInterstitialAdapter> {
    internal companion object {
        lateinit var instance: AppLovinInterstitialAdapter
    }

    override fun get(): AppLovinInterstitialAdapter = instance
}
