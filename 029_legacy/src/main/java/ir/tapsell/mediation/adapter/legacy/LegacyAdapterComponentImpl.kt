/*
 * Implements the legacy component by handing each accessor to its matching provider object. No
 * instances are held here, so sharing and lifetime are decided by those providers.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdapter
import ir.tapsell.mediation.adapter.legacy.flutter.LegacyFlutterBridge

/**
 * Holds no state, so creating several instances is harmless because they all resolve through the
 * same providers.
 */
internal class LegacyAdapterComponentImpl : LegacyAdapterComponent {

    override fun getNativeAdapter(): NativeAdapter = NativeAdapterProvider.get()

    override fun getListenerRegistry(): ListenerRegistry =
        ListenerRegistryProvider.get()

    override fun bridge(): LegacyFlutterBridge = LegacyFlutterBridgeProvider.get()

    override fun getRewardedAdapter(): LegacyRewardedAdapter =
        LegacyRewardedAdapterProvider.get()

    override fun getInterstitialAdapter(): InterstitialAdapter =
        InterstitialAdapterProvider.get()

    override fun getBannerAdapter(): BannerAdapter = BannerAdapterProvider.get()

}
