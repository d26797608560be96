/*
 * Exposes each adapter, the listener registry and the Flutter bridge by calling a provider object
 * on every property read. It holds no state of its own, so whether two reads return the same
 * object depends on the provider.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeAdapter
import ir.tapsell.mediation.adapter.legacy.flutter.LegacyFlutterBridge

internal class LegacyComponentImpl : LegacyComponent {

    /**
     * The providers shown build their object on the first get and return it after that, so
     * repeated reads share one adapter.
     */
    override val rewardedAdapter: LegacyRewardedAdapter
        get() = LegacyRewardedAdapterProvider.get()
    override val interstitialAdapter: LegacyInterstitialAdapter
        get() = InterstitialProvider.get()

    override val bannerAdapter: LegacyBannerAdapter
        get() = BannerProvider.get()

    override val nativeAdapter: LegacyNativeAdapter
        get() = NativeAdapterProvider.get()

    override val listenerRegistry: ListenerRegistry
        get() = ListenerRegistryProvider.get()

    override val bridge: LegacyFlutterBridge
        get() = LegacyFlutterBridgeProvider.get()
}
