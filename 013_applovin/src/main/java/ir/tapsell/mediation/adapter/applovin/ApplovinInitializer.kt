package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class ApplovinInitializer : AbstractApplovinInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {

        // Maps the five supported ad types to their adapters; any other type gets no adapter here.
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.getRewardedAdapter())
            .withType(AdType.INTERSTITIAL, component.getInterstitialAdapter())
            .withType(AdType.APP_OPEN, component.getAppOpenAdapter())
            .withType(AdType.BANNER, component.getBannerAdapter())
            .withType(AdType.NATIVE, component.getNativeAdapter())
    }
}
