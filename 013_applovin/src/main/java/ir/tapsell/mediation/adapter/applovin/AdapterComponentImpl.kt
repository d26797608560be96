/*
 * Supplies the AppLovin adapters for each ad format, building each one on first request and
 * caching it in that format's holder object. Before building any adapter, the getter makes sure
 * the shared WaterfallMapper exists in WaterfallMapperHolder, so every format and getInfoAdapter
 * return adapters tied to one mapper. Building reads the core component's context and the mediator
 * component's mediation info adapter from ComponentHolder, so those must be set before any getter
 * runs.
 */
package ir.tapsell.mediation.adapter.applovin

// Creates each adapter on first use and keeps it in its holder for later calls.
internal class AdapterComponentImpl : ApplovinComponent {
    override fun getRewardedAdapter(): AppLovinRewardedAdapter {
        if (RewardedAdapterHolder.instance == null) {
            // The mapper is built here as well, so it exists whichever getter runs first; the !!
            // on the mapper below depends on this check.
            if (WaterfallMapperHolder.instance == null) {
                WaterfallMapperHolder.instance = WaterfallMapper(ComponentHolder.mediatorComponent.mediationInfoAdapter())
            }
            RewardedAdapterHolder.instance =
                AppLovinRewardedAdapter(WaterfallMapperHolder.instance!!, ComponentHolder.coreComponent.context())
        }
        // The !! holds because the branch above fills the holder whenever it was null.
        return RewardedAdapterHolder.instance!!
    }

    override fun getInterstitialAdapter(): ApplovinInterstitialAdapter {
        if (InterstitialAdapterHolder.instance == null) {
            if (WaterfallMapperHolder.instance == null) {
                WaterfallMapperHolder.instance = WaterfallMapper(ComponentHolder.mediatorComponent.mediationInfoAdapter())
            }
            InterstitialAdapterHolder.instance =
                ApplovinInterstitialAdapter(WaterfallMapperHolder.instance!!, ComponentHolder.coreComponent.context())
        }
        return InterstitialAdapterHolder.instance!!
    }

    override fun getAppOpenAdapter(): ApplovinAppOpenAdapter {
        if (AppOpenAdapterHolder.instance == null) {
            if (WaterfallMapperHolder.instance == null) {
                WaterfallMapperHolder.instance = WaterfallMapper(ComponentHolder.mediatorComponent.mediationInfoAdapter())
            }
            AppOpenAdapterHolder.instance =
                ApplovinAppOpenAdapter(WaterfallMapperHolder.instance!!, ComponentHolder.coreComponent.context())
        }
        return AppOpenAdapterHolder.instance!!
    }

    override fun getBannerAdapter(): ApplovinBannerAdapter {
        if (BannerAdapterHolder.instance == null) {
            // Unlike the other formats, the banner adapter takes the context first and also needs
            // the device info helper.
            val context = ComponentHolder.coreComponent.context()
            if (WaterfallMapperHolder.instance == null) {
                WaterfallMapperHolder.instance = WaterfallMapper(ComponentHolder.mediatorComponent.mediationInfoAdapter())
            }
            BannerAdapterHolder.instance = ApplovinBannerAdapter(
                context,
                WaterfallMapperHolder.instance!!,
                ComponentHolder.coreComponent.deviceInfoHelper(),
            )
        }
        return BannerAdapterHolder.instance!!
    }

    override fun getNativeAdapter(): ApplovinNativeAdapter {
        if (NativeAdapterHolder.instance == null) {
            if (WaterfallMapperHolder.instance == null) {
                WaterfallMapperHolder.instance = WaterfallMapper(ComponentHolder.mediatorComponent.mediationInfoAdapter())
            }
            NativeAdapterHolder.instance =
                ApplovinNativeAdapter(ComponentHolder.coreComponent.context(), WaterfallMapperHolder.instance!!)
        }
        return NativeAdapterHolder.instance!!
    }

    /**
     * Returns the same mapper instance the adapters were built with, matching
     * WaterfallMapperHolder.get().
     */
    override fun getInfoAdapter(): WaterfallMapper {
        if (WaterfallMapperHolder.instance == null) {
            WaterfallMapperHolder.instance = WaterfallMapper(ComponentHolder.mediatorComponent.mediationInfoAdapter())
        }
        return WaterfallMapperHolder.instance!!
    }
}
