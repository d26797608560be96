package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class YandexInitializer : AbstractYandexInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        // Registers five ad types. Any type not listed here has no Yandex adapter in the returned
        // registry.
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.rewardedAdapter())
            .withType(AdType.INTERSTITIAL, component.interstitialAdapter())
            .withType(AdType.APP_OPEN, component.appOpenAdapter())
            .withType(AdType.BANNER, component.bannerAdapter())
            .withType(AdType.NATIVE, component.nativeAdapter())
    }
}
