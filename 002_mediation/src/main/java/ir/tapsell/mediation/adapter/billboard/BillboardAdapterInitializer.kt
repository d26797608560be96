/*
 * Builds the adapter registry that the billboard network hands to mediation, mapping the rewarded,
 * interstitial, banner and native ad types to their adapters. Each private factory returns the
 * instance already stored in its holder, or else builds one, stores it and returns it. Shared
 * pieces are reached along several paths but end up as one instance once stored. For example, the
 * native adapter leads to the native ad loader, then the ad loader factory, then the load courier
 * and finally the progress relay.
 */
package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.billboard.AbstractBillboardInitializer
import ir.tapsell.mediation.billboard.ad.load.AdLoaderFactory
import ir.tapsell.mediation.billboard.internal.AdLoaderFactoryHolder
import ir.tapsell.mediation.billboard.internal.AdStore
import ir.tapsell.mediation.billboard.internal.AdStoreHolder
import ir.tapsell.mediation.billboard.internal.BannerAdapter
import ir.tapsell.mediation.billboard.internal.BannerAdapterHolder
import ir.tapsell.mediation.billboard.internal.BillboardAdRegistry
import ir.tapsell.mediation.billboard.internal.BillboardInterstitialAdapter
import ir.tapsell.mediation.billboard.internal.ElementRegistry
import ir.tapsell.mediation.billboard.internal.ElementRegistryHolder
import ir.tapsell.mediation.billboard.internal.ExecutorProviderFactory
import ir.tapsell.mediation.billboard.internal.InterstitialAdapterHolder
import ir.tapsell.mediation.billboard.internal.ListenerNotifier
import ir.tapsell.mediation.billboard.internal.ListenerNotifierHolder
import ir.tapsell.mediation.billboard.internal.LoadCourier
import ir.tapsell.mediation.billboard.internal.LoadCourierHolder
import ir.tapsell.mediation.billboard.internal.NativeAdLoader
import ir.tapsell.mediation.billboard.internal.NativeAdLoaderHolder
import ir.tapsell.mediation.billboard.internal.NativeAdapter
import ir.tapsell.mediation.billboard.internal.NativeAdapterHolder
import ir.tapsell.mediation.billboard.internal.OnboardAdsHolderHolder
import ir.tapsell.mediation.billboard.internal.ProgressRelay
import ir.tapsell.mediation.billboard.internal.ProgressRelayHolder
import ir.tapsell.mediation.billboard.internal.RewardedAdapter
import ir.tapsell.mediation.billboard.internal.RewardedAdapterHolder
import ir.tapsell.mediation.billboard.internal.ServiceLocator

/**
 * Only createAdapterRegistry is overridden, and all four adapters are resolved each time it runs.
 */
internal class BillboardAdapterInitializer : AbstractBillboardInitializer() {

    /**
     * The registry is keyed by the adNetwork inherited from the base initializer. The call order
     * matters for construction: rewardedAdapter runs first, so it is the call that creates the
     * listener notifier, the element registry and, through the registry, the progress relay.
     */
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, rewardedAdapter())
            .withType(AdType.INTERSTITIAL, interstitialAdapter())
            .withType(AdType.BANNER, bannerAdapter())
            .withType(AdType.NATIVE, nativeAdapter())
    }

    // Every dependency below is created once and then reused from its holder.
    private fun rewardedAdapter(): RewardedAdapter =
        RewardedAdapterHolder.instance
            ?: RewardedAdapter(listenerNotifier(), ServiceLocator.provide(), elementRegistry())
                .also { RewardedAdapterHolder.instance = it }

    /**
     * Built with the same argument pattern as the rewarded and banner adapters, so all three share
     * one listener notifier and one element registry.
     */
    private fun interstitialAdapter(): BillboardInterstitialAdapter =
        InterstitialAdapterHolder.instance
            ?: BillboardInterstitialAdapter(listenerNotifier(), ServiceLocator.provide(), elementRegistry())
                .also { InterstitialAdapterHolder.instance = it }

    private fun bannerAdapter(): BannerAdapter =
        BannerAdapterHolder.instance
            ?: BannerAdapter(listenerNotifier(), ServiceLocator.provide(), elementRegistry())
                .also { BannerAdapterHolder.instance = it }

    /**
     * The argument order here differs from the other adapters: the loader comes first and the
     * notifier last.
     */
    private fun nativeAdapter(): NativeAdapter =
        NativeAdapterHolder.instance
            ?: NativeAdapter(nativeAdLoader(), elementRegistry(), listenerNotifier())
                .also { NativeAdapterHolder.instance = it }

    /**
     * The loader and its load courier both receive progressRelay(), so they report through the
     * same relay object.
     */
    private fun nativeAdLoader(): NativeAdLoader =
        NativeAdLoaderHolder.instance
            ?: NativeAdLoader(adLoaderFactory(), onboardAdsHolder(), progressRelay(), adStore())
                .also { NativeAdLoaderHolder.instance = it }

    private fun adLoaderFactory(): AdLoaderFactory =
        AdLoaderFactoryHolder.instance
            ?: AdLoaderFactory(loadCourier())
                .also { AdLoaderFactoryHolder.instance = it }

    /**
     * Built from the same progress relay that the element registry and native ad loader use.
     */
    private fun loadCourier(): LoadCourier =
        LoadCourierHolder.instance
            ?: LoadCourier(progressRelay())
                .also { LoadCourierHolder.instance = it }

    /**
     * A plain registry with no dependencies, stored under OnboardAdsHolderHolder rather than a
     * holder named after its own type.
     */
    private fun onboardAdsHolder(): BillboardAdRegistry =
        OnboardAdsHolderHolder.instance
            ?: BillboardAdRegistry()
                .also { OnboardAdsHolderHolder.instance = it }

    private fun adStore(): AdStore =
        AdStoreHolder.instance
            ?: AdStore()
                .also { AdStoreHolder.instance = it }

    /**
     * The executor provider is created only when no notifier is stored yet, so later calls reuse
     * the first provider.
     */
    private fun listenerNotifier(): ListenerNotifier =
        ListenerNotifierHolder.instance
            ?: ListenerNotifier(ExecutorProviderFactory.create())
                .also { ListenerNotifierHolder.instance = it }

    private fun elementRegistry(): ElementRegistry =
        ElementRegistryHolder.instance
            ?: ElementRegistry(progressRelay())
                .also { ElementRegistryHolder.instance = it }

    /**
     * A leaf dependency with no constructor arguments, and the only one that three other factories
     * depend on.
     */
    private fun progressRelay(): ProgressRelay =
        ProgressRelayHolder.instance
            ?: ProgressRelay()
                .also { ProgressRelayHolder.instance = it }

}
