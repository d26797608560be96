/*
 * Hands out one shared adapter per ad format, built from the core component's context on first
 * access and kept in each provider class's companion instance. Reading a property here is what
 * fills that field. A provider's get() asserts non-null, so it only works after the matching
 * property has been read.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.core.di.CoreComponent

internal class LiftoffAdapterProviderModule(private val coreComponent: CoreComponent) : LiftoffAdapterComponent {

    override val rewardedAdapter: LiftoffRewardedAdapter
        get() {
            if (LiftoffAdapterProvider.instance == null)
                // The rewarded adapter is kept in LiftoffAdapterProvider.instance, not in a
                // provider named for rewarded ads.
                LiftoffAdapterProvider.instance = LiftoffRewardedAdapter(coreComponent.context())
            return LiftoffAdapterProvider.instance!!
        }

    override val interstitialAdapter: LiftoffInterstitialAdapter
        get() {
            if (InterstitialAdapterProvider.instance == null)
                InterstitialAdapterProvider.instance = LiftoffInterstitialAdapter(coreComponent.context())
            return InterstitialAdapterProvider.instance!!
        }

    override val bannerAdapter: LiftoffBannerAdapter
        get() {
            if (LiftoffBannerAdapterProvider.instance == null)
                LiftoffBannerAdapterProvider.instance = LiftoffBannerAdapter(coreComponent.context())
            return LiftoffBannerAdapterProvider.instance!!
        }

    override val nativeAdapter: LiftoffNativeAdapter
        get() {
            if (LiftoffNativeAdapterProvider.instance == null)
                LiftoffNativeAdapterProvider.instance = LiftoffNativeAdapter(coreComponent.context())
            return LiftoffNativeAdapterProvider.instance!!
        }
}
