/*
 * Assembles the Unity Ads adapter's dependency graph. The builder saves the core and mediator
 * components into shared global state rather than into the instance. Each accessor then hands off
 * to a matching provider object; for context, that provider reads the stored core component. The
 * builder's setters must run before any accessor is called.
 */
package ir.tapsell.mediation.adapter.unityads.di

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.adapter.unityads.adaptation.banner.BannerAdapter
import ir.tapsell.mediation.adapter.unityads.adaptation.banner.BannerAdapter_Provider
import ir.tapsell.mediation.adapter.unityads.adaptation.interstitial.InterstitialAdapter
import ir.tapsell.mediation.adapter.unityads.adaptation.interstitial.InterstitialAdapter_Provider
import ir.tapsell.mediation.adapter.unityads.adaptation.rewarded.RewardedAdapter
import ir.tapsell.mediation.adapter.unityads.adaptation.rewarded.RewardedAdapter_Provider
import ir.tapsell.mediation.di.MediatorComponent

internal class DIUnityAdsComponent private constructor() : UnityAdsComponent {

    override fun context(): Context = Context_Provider.get()

    override fun rewardedAdapter(): RewardedAdapter = RewardedAdapter_Provider.get()

    override fun interstitialAdapter(): InterstitialAdapter = InterstitialAdapter_Provider.get()

    override fun bannerAdapter(): BannerAdapter = BannerAdapter_Provider.get()

    class Builder {
        fun coreComponent(coreComponent: CoreComponent): Builder {
            // Stored globally, so calling this again replaces the value that every built component
            // instance sees.
            UnityAdsComponentDependencies.coreComponent = coreComponent
            return this
        }

        fun mediatorComponent(mediatorComponent: MediatorComponent): Builder {
            UnityAdsComponentDependencies.mediatorComponent = mediatorComponent
            return this
        }

        // Does not check that the setters ran; a missing core component shows up only when
        // context() is first called, as an uninitialized lateinit error.
        fun build(): UnityAdsComponent = DIUnityAdsComponent()
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
