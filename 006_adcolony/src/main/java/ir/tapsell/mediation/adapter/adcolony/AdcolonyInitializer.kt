/*
 * Connects AdColony to mediation by naming the network and building the component that supplies
 * adapters. On initialize it configures the AdColony SDK, then registers the rewarded,
 * interstitial and banner adapters with the success listener.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Application
import android.content.Context

import com.adcolony.sdk.AdColony

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

class AdcolonyInitializer :
        AdapterInitializer<AdcolonyComponent>() {

    override val adNetwork: AdNetwork.Name
        get() = AdNetwork.Name.Adcolony

    override val componentType: Class<AdcolonyComponent>
        get() = AdcolonyComponent::class.java

    /**
     * Core and mediator are unused; because adapters live in holders, a rebuilt component still
     * returns the same adapters.
     */
    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): AdcolonyComponent = AdcolonyComponents()

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        // AdColony.configure takes an Application, so a context whose application context is not
        // one fails without configuring the SDK.
        val application = context.applicationContext as? Application
        if (application != null) {
            AdColony.configure(application, config.key)
            // Success is reported right after configure returns, without waiting for any SDK
            // callback.
            listener.onSuccess(AdapterRegistry
                    .for_(adNetwork)
                    .withType(AdType.REWARDED, component.getRewardedComponent())
                    .withType(AdType.INTERSTITIAL, component.getInterstitialComponent())
                    .withType(AdType.BANNER, component.getBannerComponent()))
        } else
            listener.onFailure("Could not get application context needed to initialize.")
    }
}
