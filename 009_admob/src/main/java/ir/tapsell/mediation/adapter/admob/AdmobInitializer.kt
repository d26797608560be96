/*
 * Concrete AdMob initializer that registers the rewarded, interstitial, banner and native adapters
 * from its component under the AdMob network name, one per AdType.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class AdmobInitializer : AbstractAdmobInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork)
                .withType(AdType.REWARDED, component.rewardedComponent)
                .withType(AdType.INTERSTITIAL, component.interstitialComponent)
                .withType(AdType.BANNER, component.bannerComponent)
                .withType(AdType.NATIVE, component.nativeComponent)
    }
}
