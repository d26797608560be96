/*
 * Declares what the legacy adapter module exposes on top of AdapterComponent: the native,
 * interstitial, rewarded and banner adapters, the registry of native ad listeners, and the Flutter
 * bridge used to reach the Flutter layer.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeAdapter
import ir.tapsell.mediation.adapter.legacy.flutter.LegacyFlutterBridge
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

internal interface LegacyAdapterComponent : AdapterComponent {
    fun getNativeAdapter(): LegacyNativeAdapter
    fun getListenerRegistry(): ListenerRegistry
    fun bridge(): LegacyFlutterBridge
    fun getInterstitialAdapter(): InterstitialAdapter
    fun getRewardedAdapter(): LegacyRewardedAdapter
    fun getBannerAdapter(): BannerAdapter
}
