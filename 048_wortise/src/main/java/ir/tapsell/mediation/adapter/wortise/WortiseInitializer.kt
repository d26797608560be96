/*
 * Builds the registry handed to the initialization listener, mapping the rewarded, interstitial,
 * app-open and banner ad types to members of the Wortise adapter component.
 */
package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class WortiseInitializer : AbstractWortiseInitializer() {
    override fun createAdapterRegistry() = AdapterRegistry.for_(adNetwork).withType(
        AdType.REWARDED, component.rewardedAdapter
    ).withType(
        AdType.INTERSTITIAL, component.logComponent
    ).withType(
        AdType.APP_OPEN, component.consentComponent
    ).withType(
        AdType.BANNER, component.gdprComponent
    )
}
