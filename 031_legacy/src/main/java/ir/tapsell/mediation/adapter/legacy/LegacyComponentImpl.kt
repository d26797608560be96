/*
 * Each getter builds its adapter on first use and stores it in a global holder object, so every
 * LegacyComponentImpl hands out the same instance per format. Except for pre-roll, construction
 * reads CoreHolder.coreComponent.context(). The first such access must therefore come after
 * LegacyInitializer.buildComponent has set CoreHolder.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdaptation
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoProvider

/**
 * The logic for [LegacyComponent] interface
 */
class LegacyComponentImpl : LegacyComponent {

    override val rewardedVideo: LegacyRewardedVideoAdapter
        get() {
            if (RewardedVideoAdapterHolder.adapter == null) {
                RewardedVideoAdapterHolder.adapter =
                    LegacyRewardedVideoAdapter(CoreHolder.coreComponent.context())
            }
            // The non-null assertion relies on the holder having just been filled above.
            return RewardedVideoAdapterHolder.adapter!!
        }

    override val interstitial: InterstitialAdaptation
        get() {
            if (InterstitialHolder.instance == null) {
                InterstitialHolder.instance =
                    InterstitialAdaptation(CoreHolder.coreComponent.context())
            }
            return InterstitialHolder.instance!!
        }

    override val banner: BannerAdaptation
        get() {
            if (BannerAdaptationHolder.instance == null) {
                BannerAdaptationHolder.instance =
                    BannerAdaptation(CoreHolder.coreComponent.context())
            }
            return BannerAdaptationHolder.instance!!
        }

    override val native: LegacyNativeAdapter
        get() {
            if (NativeHolder.instance == null) {
                // The banner and video providers are reused from their holders, or created and
                // stored there when absent. Other code reading BannerProviderHolder or
                // NativeVideoProviderHolder then sees the same instances the native adapter uses.
                NativeHolder.instance = LegacyNativeAdapter(
                    BannerProviderHolder.instance
                        ?: LegacyBannerAdapter().also { BannerProviderHolder.instance = it },
                    NativeVideoProviderHolder.provider
                        ?: NativeVideoProvider().also { NativeVideoProviderHolder.provider = it },
                    CoreHolder.coreComponent.context()
                )
            }
            return NativeHolder.instance!!
        }

    override val preRoll: LegacyPreRollAdapter
        get() {
            if (PreRollAdapterHolder.adapter == null) {
                // Pre-roll is the one adapter built without a context.
                PreRollAdapterHolder.adapter =
                    LegacyPreRollAdapter()
            }
            return PreRollAdapterHolder.adapter!!
        }
}
