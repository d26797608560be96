/*
 * Implements the Chartboost component by forwarding each accessor to a provider object, and those
 * providers read the shared dependencies holder. The builder fills that holder with the core and
 * mediator components, then creates an instance that carries no state of its own.
 */
package ir.tapsell.mediation.adapter.chartboost.di

import android.content.Context

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.adapter.chartboost.adaptation.banner.BannerAdapter
import ir.tapsell.mediation.adapter.chartboost.adaptation.banner.BannerAdapter_Provider
import ir.tapsell.mediation.adapter.chartboost.adaptation.interstitial.InterstitialAdapter
import ir.tapsell.mediation.adapter.chartboost.adaptation.interstitial.InterstitialAdapter_Provider
import ir.tapsell.mediation.adapter.chartboost.adaptation.rewarded.RewardedAdapter
import ir.tapsell.mediation.adapter.chartboost.adaptation.rewarded.RewardedAdapter_Provider
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.di.MediatorComponent

class DIChartboostComponent private constructor() : ChartboostComponent {
    override fun context(): Context = Context_Provider.get()

    override fun mediationInfoAdapter(): MediationInfoAdapter = MediationInfoAdapter_Provider.get()

    /**
     * The rewarded provider caches its adapter, so every call after the first returns the same
     * object.
     */
    override fun rewardedAdapter(): RewardedAdapter = RewardedAdapter_Provider.get()

    override fun interstitialAdapter(): InterstitialAdapter = InterstitialAdapter_Provider.get()

    override fun bannerAdapter(): BannerAdapter = BannerAdapter_Provider.get()


    class Builder {
        // This writes to a process-wide holder, so a later builder also replaces the components
        // seen by existing instances.
        fun coreComponent(coreComponent: CoreComponent): Builder {
            ChartboostComponentDependencies.coreComponent = coreComponent
            return this
        }

        fun mediatorComponent(mediatorComponent: MediatorComponent): Builder {
            ChartboostComponentDependencies.mediatorComponent = mediatorComponent
            return this
        }

        // Call both setters first, because the accessors read lateinit fields and throw if either
        // was never set.
        fun build(): ChartboostComponent {
            return DIChartboostComponent()
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
