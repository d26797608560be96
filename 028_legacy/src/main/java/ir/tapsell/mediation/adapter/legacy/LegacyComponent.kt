package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeAdapter
import ir.tapsell.mediation.adapter.legacy.flutter.LegacyFlutterBridge
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * LegacyInitializer reads these adapters when it builds its registry. The Flutter helper reaches
 * the native listeners and its bridge through it.
 */
internal interface LegacyComponent : AdapterComponent {

    val interstitialAdapter: LegacyInterstitialAdapter

    val rewardedAdapter: LegacyRewardedAdapter

    val bannerAdapter: LegacyBannerAdapter

    val nativeAdapter: LegacyNativeAdapter

    val listenerRegistry: ListenerRegistry

    val bridge: LegacyFlutterBridge
}
