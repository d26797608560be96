/*
 * Lazily builds each IronSource adapter once and caches it in its holder object, so later calls
 * return the same instance; the interstitial adapter and BannerAdapter2 get the context from
 * CoreComponentHolder.
 */
package ir.tapsell.mediation.adapter.ironsource

class AdapterComponentImpl : IronSourceComponent {

    override fun getBannerAdapter(): BannerAdapter =
        AdapterInstanceProvider.instance ?: BannerAdapter().also {
            AdapterInstanceProvider.instance = it
        }

    override fun getInterstitialAdapter(): IronSourceInterstitialAdapter =
        InterstitialAdapterProvider.instance ?: IronSourceInterstitialAdapter(
            CoreComponentHolder.component.context()
        ).also {
            InterstitialAdapterProvider.instance = it
        }

    override fun getBannerAdapter2(): BannerAdapter2 =
        BannerAdapterHolder.instance ?: BannerAdapter2(
            CoreComponentHolder.component.context()
        ).also {
            BannerAdapterHolder.instance = it
        }
}
