/*
 * Each getter returns the adapter kept in a static holder field, so every component instance hands
 * out the same adapter objects and therefore the same maps of loaded ads.
 */
package ir.tapsell.mediation.adapter.adcolony

/**
 * Hands out the adapters, creating each shared instance on first use.
 */
internal class AdcolonyComponentImpl : AdcolonyComponent {

    override val rewardedVideoAdapter: AdcolonyRewardedVideoAdapter
        get() {
            if (AdcolonyRewardedVideoHolder.instance == null) {
                AdcolonyRewardedVideoHolder.instance = AdcolonyRewardedVideoAdapter()
            }
            return AdcolonyRewardedVideoHolder.instance!!
        }

    override val interstitialAdapter: AdcolonyInterstitialAdapter
        get() {
            if (AdcolonyInterstitialHolder.instance == null) {
                AdcolonyInterstitialHolder.instance = AdcolonyInterstitialAdapter()
            }
            return AdcolonyInterstitialHolder.instance!!
        }

    override val bannerAdapter: AdcolonyBannerAdapter
        get() {
            // A second banner adapter would have its own empty views map and would not find ads
            // loaded through the first one.
            if (AdcolonyBannerHolder.instance == null) {
                AdcolonyBannerHolder.instance = AdcolonyBannerAdapter()
            }
            return AdcolonyBannerHolder.instance!!
        }

}
