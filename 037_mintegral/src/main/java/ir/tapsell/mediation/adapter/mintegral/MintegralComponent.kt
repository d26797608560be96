/*
 * Builds the four Mintegral ad adapters lazily and caches each in its provider object, so every
 * getter returns the same instance after its first call. All four share one MintegralInfoAdapter,
 * created by whichever getter runs first, and all receive the context from coreComponent.
 * configProvider yields the native adapter, rewardedFactory the rewarded one, adapter the
 * interstitial one and interstitialFactory the banner one.
 */
package ir.tapsell.mediation.adapter.mintegral

internal class MintegralComponent: AdapterComponentFactory{

    override val configProvider: MintegralNativeAdapter
        get() {
            if(NativeAdapterProvider.instance == null){
                // Creates the shared info adapter only if no earlier getter did, so every adapter
                // parses zone ids with the same instance.
                if(InfoAdapterProvider.instance == null){
                    InfoAdapterProvider.instance = MintegralInfoAdapter()
                }
                NativeAdapterProvider.instance = MintegralNativeAdapter(InfoAdapterProvider.instance!!, coreComponent.context())
            }
            return NativeAdapterProvider.instance!!
        }

    override val rewardedFactory: MintegralRewardedAdapter
        get() {
            if(RewardedAdapterProvider.instance == null){
                if(InfoAdapterProvider.instance == null){
                    InfoAdapterProvider.instance = MintegralInfoAdapter()
                }
                RewardedAdapterProvider.instance = MintegralRewardedAdapter(InfoAdapterProvider.instance!!, coreComponent.context())
            }
            return RewardedAdapterProvider.instance!!
        }

    override val adapter: MintegralInterstitialAdapter
        get() {
            if(AdapterProvider.instance == null){
                if(InfoAdapterProvider.instance == null){
                    InfoAdapterProvider.instance = MintegralInfoAdapter()
                }
                AdapterProvider.instance = MintegralInterstitialAdapter(InfoAdapterProvider.instance!!, coreComponent.context())
            }
            return AdapterProvider.instance!!
        }

    override val interstitialFactory: MintegralBannerAdapter
        get() {
            if(BannerAdapterProvider.instance == null){
                if(InfoAdapterProvider.instance == null){
                    InfoAdapterProvider.instance = MintegralInfoAdapter()
                }
                BannerAdapterProvider.instance = MintegralBannerAdapter(InfoAdapterProvider.instance!!, coreComponent.context())
            }
            return BannerAdapterProvider.instance!!
        }
}
