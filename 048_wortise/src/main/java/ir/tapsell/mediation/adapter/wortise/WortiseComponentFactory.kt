/*
 * Lazily builds one Wortise adapter of each kind with the core context and stores it in the static
 * instance of the matching provider. Later reads through either the getter or the provider return
 * that same object. Each getter checks for null, creates the adapter, then reads the field back.
 */
package ir.tapsell.mediation.adapter.wortise

internal class WortiseComponentFactory : WortiseAdapterComponent {
    override val rewardedAdapter: WortiseRewardedAdapter
        get() {
            if (RewardedAdapterProvider.instance == null) {
                RewardedAdapterProvider.instance =
                    WortiseRewardedAdapter(CoreComponentHolder.coreComponent.context())
            }
            return RewardedAdapterProvider.instance!!
        }
    override val logComponent: WortiseInterstitialAdapter
        get() {
            if (WortiseAdapterProvider.instance == null) {
                WortiseAdapterProvider.instance =
                    WortiseInterstitialAdapter(CoreComponentHolder.coreComponent.context())
            }
            return WortiseAdapterProvider.instance!!
        }
    override val consentComponent: WortiseAppOpenAdapter
        get() {
            if (AdapterProvider.instance == null) {
                AdapterProvider.instance =
                    WortiseAppOpenAdapter(CoreComponentHolder.coreComponent.context())
            }
            return AdapterProvider.instance!!
        }
    /**
     * WortiseBannerAdapterProvider.get fails until this getter has run at least once.
     */
    override val gdprComponent: WortiseBannerAdapter
        get() {
            if (WortiseBannerAdapterProvider.instance == null) {
                WortiseBannerAdapterProvider.instance =
                    WortiseBannerAdapter(CoreComponentHolder.coreComponent.context())
            }
            return WortiseBannerAdapterProvider.instance!!
        }
}
