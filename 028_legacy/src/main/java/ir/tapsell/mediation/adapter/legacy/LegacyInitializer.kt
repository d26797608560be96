/*
 * Maps rewarded, interstitial, banner and native ad types to the component's adapters, under the
 * legacy network name fixed by the base class.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

@Suppress("unused")
internal class LegacyInitializer : AbstractLegacyInitializer() {

    /**
     * Called from initialize after the SDK starts; the first read of each adapter creates it.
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
