/*
 * Fetches each adapter on every property read; the interstitial one comes from
 * InterstitialAdapterHolder, which keeps reusing one instance.
 */
package ir.tapsell.mediation.adapter.fyber

internal class FyberComponentImpl : FyberComponent {
    override val rewardedAdapter: FyberRewardedAdapter
        get() = FyberRewardedAdapterProvider().get()

    override val interstitialAdapter: FyberInterstitialAdapter
        get() = InterstitialAdapterHolder.get()

    override val bannerAdapter: FyberBannerAdapter
        get() = FyberAdapterProvider.getBannerAdapter()

}
