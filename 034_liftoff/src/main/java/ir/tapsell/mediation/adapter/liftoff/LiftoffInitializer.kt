/*
 * Concrete initializer whose registry maps the rewarded, interstitial and banner ad types to the
 * matching adapters of its component.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class LiftoffInitializer : AbstractLiftoffInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork)
                .withType(AdType.REWARDED, component.rewardedAdapter)
                .withType(AdType.INTERSTITIAL, component.interstitialAdapter)
                .withType(AdType.BANNER, component.bannerAdapter)
    }
}
