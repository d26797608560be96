/*
 * Lazily builds and caches the AppLovin adapters for rewarded, interstitial, banner and native
 * ads, keeping each one in its holder so later calls return the same object. Every format adapter
 * gets the one shared ApplovinInfoAdapter, and whichever getter runs first creates it if it is
 * still unset. Because of that, callers need no particular call order.
 */
package ir.tapsell.mediation.adapter.applovin

class ApplovinComponentImpl : ApplovinComponent {

    override fun rewarded(): ApplovinRewardedVideoAdapter {
        // Construction runs only while the holder is empty; after that the cached instance is
        // returned, so its dependencies are read from ComponentHolder just once.
        if (RewardedAdapterHolder.instance == null) {
            // Creating the info adapter here lets rewarded() work even if info() was never called;
            // it wraps the mediator's MediationInfoAdapter.
            if (InfoAdapterHolder.instance == null) {
                InfoAdapterHolder.instance =
                    ApplovinInfoAdapter(ComponentHolder.mediatorComponent.mediationInfoAdapter())
            }
            val adapter = ApplovinRewardedVideoAdapter(InfoAdapterHolder.instance!!)
            RewardedAdapterHolder.instance = adapter
        }
        return RewardedAdapterHolder.instance!!
    }

    override fun interstitial(): ApplovinInterstitialAdapter {
        if (InterstitialAdapterHolder.instance == null) {
            if (InfoAdapterHolder.instance == null) {
                InfoAdapterHolder.instance =
                    ApplovinInfoAdapter(ComponentHolder.mediatorComponent.mediationInfoAdapter())
            }
            val instance = ApplovinInterstitialAdapter(InfoAdapterHolder.instance!!)
            InterstitialAdapterHolder.instance = instance
        }
        return InterstitialAdapterHolder.instance!!
    }

    override fun banner(): ApplovinBannerAdapter {
        if (BannerAdapterHolder.instance == null) {
            // Banner and native adapters also need the core context, which is fetched only on this
            // first creation.
            val context = ComponentHolder.coreComponent.context()
            if (InfoAdapterHolder.instance == null) {
                InfoAdapterHolder.instance =
                    ApplovinInfoAdapter(ComponentHolder.mediatorComponent.mediationInfoAdapter())
            }
            // Banner additionally takes the device info helper from the core component.
            BannerAdapterHolder.instance = ApplovinBannerAdapter(
                context,
                InfoAdapterHolder.instance!!,
                ComponentHolder.coreComponent.deviceInfoHelper(),
            )
        }
        return BannerAdapterHolder.instance!!
    }

    override fun nativeAd(): ApplovinNativeAdapter {
        if (NativeAdapterHolder.instance == null) {
            val context = ComponentHolder.coreComponent.context()
            if (InfoAdapterHolder.instance == null) {
                InfoAdapterHolder.instance =
                    ApplovinInfoAdapter(ComponentHolder.mediatorComponent.mediationInfoAdapter())
            }
            NativeAdapterHolder.instance = ApplovinNativeAdapter(context, InfoAdapterHolder.instance!!)
        }
        return NativeAdapterHolder.instance!!
    }

    override fun info(): ApplovinInfoAdapter {
        if (InfoAdapterHolder.instance == null) {
            InfoAdapterHolder.instance =
                ApplovinInfoAdapter(ComponentHolder.mediatorComponent.mediationInfoAdapter())
        }
        // The same instance is handed to every format adapter built by this component.
        return InfoAdapterHolder.instance!!
    }
}
