package ir.tapsell.mediation.adapter.unityads;

/**
 * Each getter builds its adapter once, in its provider's static field, and returns that instance
 * afterwards. CoreComponentHolder must be set before the first banner call.
 */
public final class UnityAdsComponentImpl implements UnityAdsComponent {
    @Override
    public UnityRewardedAdapter rewardedAdapter() {
        if (SdkFactoryProvider.adapter == null) SdkFactoryProvider.adapter = new UnityRewardedAdapter();
        return SdkFactoryProvider.adapter;
    }

    @Override
    public UnityInterstitialAdapter interstitialAdapter() {
        if (InterstitialAdapterProvider.adapter == null) InterstitialAdapterProvider.adapter = new UnityInterstitialAdapter();
        return InterstitialAdapterProvider.adapter;
    }

    @Override
    public UnityBannerAdapter bannerAdapter() {
        if (AdapterManagerProvider.adapter == null) {
            AdapterManagerProvider.adapter = new UnityBannerAdapter(CoreComponentHolder.coreComponent.context());
        }
        return AdapterManagerProvider.adapter;
    }
}
