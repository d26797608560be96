/*
 * A concrete initializer that fills the adapter registry with adapters taken from the component
 * built by the base class.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

/**
 * Registers rewarded, interstitial, banner and native adapters for this network.
 */
internal class MintegralInitializer : AbstractMintegralInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        // Each cast relies on component being the MintegralAdapterComponentImpl that
        // buildComponent returns. A component of any other type would throw ClassCastException
        // here.
        return AdapterRegistry.for_(adNetwork)
            .withType(
                AdType.REWARDED,
                (component as MintegralAdapterComponentImpl).rewardedAdapter()
            ).withType(
                AdType.INTERSTITIAL,
                (component as MintegralAdapterComponentImpl).interstitialAdapter()
            ).withType(
                AdType.BANNER,
                (component as MintegralAdapterComponentImpl).bannerAdapter()
            ).withType(
                AdType.NATIVE,
                (component as MintegralAdapterComponentImpl).nativeAdapter()
            )
    }
}
