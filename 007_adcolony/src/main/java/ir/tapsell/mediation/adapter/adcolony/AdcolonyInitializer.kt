/*
 * Plugs AdColony into the mediation layer. buildComponent supplies AdcolonyComponentImpl.
 * initialize configures the AdColony SDK with the config key and then reports a registry that maps
 * each ad type to its shared adapter. If no Application can be obtained, it reports failure
 * instead and does not call configure.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Application
import android.content.Context
import com.adcolony.sdk.AdColony
import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

internal class AdcolonyInitializer : AdapterInitializer<AdcolonyComponent>() {

    override val adNetwork = AdNetwork.Name.Adcolony
    override val componentType = AdcolonyComponent::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): AdcolonyComponent = AdcolonyComponentImpl()

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // The safe cast yields null when the application context is not an Application, which
        // sends control to the failure branch.
        with(context.applicationContext as? Application) {
            if (this != null) {
                AdColony.configure(this, config.key)
                // Success is reported right after the configure call returns, without waiting for
                // any SDK callback.
                listener.onSuccess(
                    AdapterRegistry.for_(adNetwork)
                        .withType(AdType.REWARDED_VIDEO, getComponent().rewardedVideoAdapter)
                        .withType(AdType.INTERSTITIAL, getComponent().interstitialAdapter)
                        .withType(AdType.BANNER, getComponent().bannerAdapter)
                )
            } else {
                listener.onFailure("Could not get application context needed to initialize.")
            }
        }
    }

}
