/*
 * Builds the adapter registry that the billboard network hands to mediation, mapping the rewarded,
 * interstitial, banner and native ad types to their adapters. Each private factory returns the
 * instance already stored in its holder, or else builds one, stores it and returns it. Shared
 * pieces are reached along several paths but end up as one instance once stored. For example, the
 * native adapter leads to the native show courier, then the store of loaded ads and finally the
 * state notifier (the progress relay).
 */
package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.billboard.AbstractBillboardInitializer
import ir.tapsell.mediation.billboard.AdRequestContext
import ir.tapsell.mediation.billboard.AdRequestContextProvider
import ir.tapsell.mediation.billboard.BillboardRewardedAdapter
import ir.tapsell.mediation.billboard.ad.load.BannerSizeRegistry
import ir.tapsell.mediation.billboard.internal.AdRegistryProvider
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.AdStore
import ir.tapsell.mediation.billboard.internal.AdStoreHolder
import ir.tapsell.mediation.billboard.internal.BannerAdSizeHolder
import ir.tapsell.mediation.billboard.internal.BannerAdSizeHolderHolder
import ir.tapsell.mediation.billboard.internal.BannerAdapterHolder
import ir.tapsell.mediation.billboard.internal.BillboardAdRegistry
import ir.tapsell.mediation.billboard.internal.BillboardInterstitialAdapter
import ir.tapsell.mediation.billboard.internal.BillboardRepositoryProvider
import ir.tapsell.mediation.billboard.internal.CoreComponentHolder
import ir.tapsell.mediation.billboard.internal.ExecutorProvider
import ir.tapsell.mediation.billboard.internal.InterstitialAdapterHolder
import ir.tapsell.mediation.billboard.internal.ListenerNotifier
import ir.tapsell.mediation.billboard.internal.ListenerNotifierHolder
import ir.tapsell.mediation.billboard.internal.LoadCourier
import ir.tapsell.mediation.billboard.internal.LoadCourierHolder
import ir.tapsell.mediation.billboard.internal.NativeAdCourier
import ir.tapsell.mediation.billboard.internal.NativeAdShowCourier
import ir.tapsell.mediation.billboard.internal.NativeAdShowCourierHolder
import ir.tapsell.mediation.billboard.internal.NativeAdapterHolder
import ir.tapsell.mediation.billboard.internal.ProgressRelayHolder
import ir.tapsell.mediation.billboard.internal.RewardedAdapterHolder
import ir.tapsell.mediation.billboard.internal.ShowCourierHolder
import ir.tapsell.mediation.billboard.internal.TapsellBannerAdapter

/**
 * Only createAdapterRegistry is overridden, and all four adapters are resolved each time it runs.
 */
internal class BillboardAdapterInitializer : AbstractBillboardInitializer() {

    /**
     * The registry is keyed by the adNetwork inherited from the base initializer. The call order
     * matters for construction: rewardedAdapter runs first, so it is the call that creates the
     * load courier, the show courier and, through them, the progress relay.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, rewardedAdapter())
            .withType(AdType.INTERSTITIAL, interstitialAdapter())
            .withType(AdType.BANNER, bannerAdapter())
            .withType(AdType.NATIVE, nativeAdapter())
    }

    // Every dependency below is created once and then reused from its holder.
    private fun rewardedAdapter(): BillboardRewardedAdapter =
        RewardedAdapterHolder.instance
            ?: BillboardRewardedAdapter(loadCourier(), showCourier(), listenerNotifier())
                .also { RewardedAdapterHolder.instance = it }

    /**
     * Built with the same argument pattern as the rewarded and banner adapters, so all three share
     * one load courier, one show courier and one listener notifier.
     */
    private fun interstitialAdapter(): BillboardInterstitialAdapter =
        InterstitialAdapterHolder.instance
            ?: BillboardInterstitialAdapter(loadCourier(), showCourier(), listenerNotifier())
                .also { InterstitialAdapterHolder.instance = it }

    private fun bannerAdapter(): TapsellBannerAdapter =
        BannerAdapterHolder.instance
            ?: TapsellBannerAdapter(loadCourier(), showCourier(), listenerNotifier())
                .also { BannerAdapterHolder.instance = it }

    /**
     * The argument order here differs from the other adapters: the show courier comes first and
     * the load courier last.
     */
    private fun nativeAdapter(): NativeAdCourier =
        NativeAdapterHolder.instance
            ?: NativeAdCourier(nativeAdShowCourier(), listenerNotifier(), loadCourier())
                .also { NativeAdapterHolder.instance = it }

    /**
     * The native show courier and the full-screen/banner show courier share the store of loaded
     * ads, the ad registry and the progress relay.
     */
    private fun nativeAdShowCourier(): NativeAdShowCourier =
        NativeAdShowCourierHolder.instance
            ?: NativeAdShowCourier(loadStore(), onboardAdsHolder(), progressRelay(), adStore())
                .also { NativeAdShowCourierHolder.instance = it }

    private fun showCourier(): ExecutorProvider =
        ShowCourierHolder.instance
            ?: ExecutorProvider(
                CoreComponentHolder.coreComponent.context(), loadStore(), onboardAdsHolder(), progressRelay()
            ).also { ShowCourierHolder.instance = it }

    /**
     * Loads go to the ad server through the repository, and what arrives is kept in the store of
     * loaded ads that the show couriers read.
     */
    private fun loadCourier(): LoadCourier =
        LoadCourierHolder.instance
            ?: LoadCourier(adRequestContext())
                .also { LoadCourierHolder.instance = it }

    private fun adRequestContext(): AdRequestContext =
        AdRequestContextProvider.instance
            ?: AdRequestContext(BillboardRepositoryProvider.get(), BannerSizeRegistry(bannerAdSizeHolder()))
                .also { AdRequestContextProvider.instance = it }

    private fun loadStore(): BannerSizeRegistry = adRequestContext().adHolder

    private fun bannerAdSizeHolder(): BannerAdSizeHolder =
        BannerAdSizeHolderHolder.instance
            ?: BannerAdSizeHolder()
                .also { BannerAdSizeHolderHolder.instance = it }

    /**
     * A plain registry with no dependencies, stored in AdRegistryProvider's shared slot.
     */
    private fun onboardAdsHolder(): BillboardAdRegistry =
        AdRegistryProvider.registry
            ?: BillboardAdRegistry()
                .also { AdRegistryProvider.registry = it }

    private fun adStore(): AdStore =
        AdStoreHolder.instance
            ?: AdStore()
                .also { AdStoreHolder.instance = it }

    private fun listenerNotifier(): ListenerNotifier =
        ListenerNotifierHolder.instance
            ?: ListenerNotifier(progressRelay())
                .also { ListenerNotifierHolder.instance = it }

    /**
     * A leaf dependency with no constructor arguments, and the only one that three other factories
     * depend on.
     */
    private fun progressRelay(): AdStateNotifier =
        ProgressRelayHolder.instance
            ?: AdStateNotifier()
                .also { ProgressRelayHolder.instance = it }

}
