/*
 * Builds the AdMob adapter objects the mediation layer asks for, one per ad format, and wires each
 * one to the app context and to a new RequestStateAdapter over the mediator's mediation info. Each
 * accessor call creates a fresh adapter. The Flutter bridge and native registry are created once
 * per component and returned as the same instances, so the registry from getRegistry is the one
 * native adapters use. Every accessor reads ComponentHolder, so the core and mediator components
 * must already be set there.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adapter.admob.flutter.AdmobFlutterBridge

class AdmobAdapterComponent : AdmobComponent {

    private val bridge = AdmobFlutterBridge()
    private val registry = AdmobNativeRegistry()

    private fun requestStateAdapter() =
        RequestStateAdapter(ComponentHolder.mediatorComponent.mediationInfoAdapter())

    override fun rewardedAdapter(): AdmobRewardedAdapter = run {
        AdmobRewardedAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }

    override fun interstitialAdapter(): AdmobInterstitialAdapter = run {
        AdmobInterstitialAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }

    override fun bannerAdapter(): AdMobBannerAdapter = run {
        AdMobBannerAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }


    override fun appOpenAdapter(): AdmobAppOpenAdapter = run {
        AdmobAppOpenAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }

    override fun nativeAdapter(): NativeAdapterImpl = run {
        NativeAdapterImpl(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context(),
                registry = registry
        )
    }

    override fun bridge() = bridge

    override fun getRegistry() = registry

    override fun tapsellMoshi() = ComponentHolder.coreComponent.tapsellMoshi()
}
