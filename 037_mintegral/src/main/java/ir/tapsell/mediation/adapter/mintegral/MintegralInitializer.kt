/*
 * Builds the adapter registry for this network, which InitStatusCallback passes on after a
 * successful SDK init, mapping the rewarded, interstitial, banner and native ad types to the
 * component's adapters; the banner type takes component.interstitialFactory.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class MintegralInitializer : AbstractMintegralInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        val registry = AdapterRegistry.for_(adNetwork)
        val builder = registry
            .withType(AdType.REWARDED, component.rewardedFactory)
            .withType(AdType.INTERSTITIAL, component.adapter)
            .withType(AdType.BANNER, component.interstitialFactory)
            .withType(AdType.NATIVE, component.configProvider)
        return builder
    }

}
