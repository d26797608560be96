/*
 * Declares the three ad-type adapters an AdColony component supplies for registration as rewarded,
 * interstitial and banner.
 */
package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface AdcolonyComponent : AdapterComponent {
    fun getRewardedComponent(): AdcolonyRewardedAdapter
    fun getInterstitialComponent(): AdcolonyInterstitialAdapter2
    fun getBannerComponent(): AdcolonyBannerAdapter
}
