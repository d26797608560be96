/*
 * Builds the Yandex adapter registry by mapping each supported ad type to a component taken from
 * the adapter component.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class YandexInitializer : AbstractYandexInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        // Exactly four ad types are registered; any other type has no entry in this registry.
        return AdapterRegistry
            .for_(adNetwork)
            .withType(AdType.REWARDED, component.rewardedComponent())
            .withType(AdType.INTERSTITIAL, component.adLoaderComponent())
            .withType(AdType.APP_OPEN, component.adRevenueComponent())
            .withType(AdType.BANNER, component.adEventComponent())
    }
}
