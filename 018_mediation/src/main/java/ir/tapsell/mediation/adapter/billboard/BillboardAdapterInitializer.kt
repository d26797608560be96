/*
 * Registers the Tapsell network's adapters for rewarded, interstitial, banner and native ads. Each
 * adapter comes from a provider on the AdapterComponentImpl that buildComponent produced.
 */
package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.billboard.internal.AdapterComponentImpl
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class BillboardAdapterInitializer: AbstractBillboardInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        // Every cast assumes that component is the AdapterComponentImpl returned by the final
        // buildComponent. Any other type makes the cast throw ClassCastException.
        return AdapterRegistry.for_(adNetwork)
                .withType(
                        AdType.REWARDED,
                        (component as AdapterComponentImpl).rewardedAdapterProvider.get(),
                )
                .withType(
                        AdType.INTERSTITIAL,
                        (component as AdapterComponentImpl).interstitialAdapterProvider.get(),
                )
                .withType(
                        AdType.BANNER,
                        (component as AdapterComponentImpl).bannerAdapterProvider.get(),
                )
                .withType(
                        AdType.NATIVE,
                        (component as AdapterComponentImpl).nativeAdapterProvider.get(),
                )
    }
}
