package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adapter.admob.flutter.AdmobFlutterBridge
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent
import ir.tapsell.mediation.core.moshi.TapsellMoshi

/**
 * Exposes one adapter per ad format: rewarded, interstitial, banner, app open and native, and what
 * the Flutter helper uses: its bridge, the native ads' registry and the SDK's Moshi.
 */
interface AdmobComponent : AdapterComponent {
    fun rewardedAdapter(): AdmobRewardedAdapter
    fun interstitialAdapter(): AdmobInterstitialAdapter
    fun bannerAdapter(): AdMobBannerAdapter
    fun appOpenAdapter(): AdmobAppOpenAdapter
    fun nativeAdapter(): NativeAdapterImpl
    fun bridge(): AdmobFlutterBridge
    fun getRegistry(): AdmobNativeRegistry
    fun tapsellMoshi(): TapsellMoshi
}
