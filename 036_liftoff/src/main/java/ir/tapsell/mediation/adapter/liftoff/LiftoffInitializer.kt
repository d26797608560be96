package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class LiftoffInitializer :
    AbstractLiftoffInitializer() {
    /**
     * Called from InitializationCallback.onSuccess; maps rewarded, interstitial, banner and
     * native types to this component's adapters.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry
            .for_(adNetwork)
            .withType(AdType.REWARDED, component.rewardedAdapter)
            .withType(AdType.INTERSTITIAL, component.interstitialAdapter)
            .withType(AdType.BANNER, component.bannerAdapter)
            .withType(AdType.NATIVE, component.nativeAdapter)
    }
}
