/*
 * Builds the adapter registry for this ad network by binding the rewarded, interstitial, banner
 * and native ad types each to the matching adapter that the component supplies.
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
