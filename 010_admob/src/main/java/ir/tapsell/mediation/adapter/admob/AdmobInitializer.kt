/*
 * Supplies the registry that the base initializer hands to the listener once Admob reports ready,
 * pairing each ad type with the adapter the component produces.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class AdmobInitializer : AbstractAdmobInitializer() {

    /**
     * Only these five ad types are registered; other types get no Admob adapter.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        // The chain starts from this initializer's network name, so every adapter below is
        // registered under Admob.
        return AdapterRegistry
            .for_(adNetwork)
            .withType(AdType.REWARDED, component.rewardedAdapter())
            .withType(AdType.INTERSTITIAL, component.interstitialAdapter())
            .withType(AdType.APP_OPEN, component.appOpenAdapter())
            .withType(AdType.BANNER, component.bannerAdapter())
            .withType(AdType.NATIVE, component.nativeAdapter())
    }
}
