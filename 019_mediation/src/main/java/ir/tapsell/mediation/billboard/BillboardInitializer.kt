/*
 * Concrete initializer whose registry maps rewarded, interstitial, banner and native types to the
 * matching adapters from the billboard component, under the Tapsell network name fixed by the base
 * class.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class BillboardInitializer : AbstractBillboardInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.rewardedAdapter())
            .withType(AdType.INTERSTITIAL, component.interstitialAdapter())
            .withType(AdType.BANNER, component.bannerAdapter())
            .withType(AdType.NATIVE, component.nativeAdapter())
    }
}
