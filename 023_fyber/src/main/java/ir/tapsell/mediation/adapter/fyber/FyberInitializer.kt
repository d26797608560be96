/*
 * Connects the Fyber Inneractive SDK to the mediation framework. buildComponent stores the core
 * component in CoreComponentHolder and returns a new FyberComponentImpl. initialize starts the SDK
 * with the configured key and then either reports failure or registers adapters for rewarded,
 * interstitial and banner ads.
 */
package ir.tapsell.mediation.adapter.fyber

import android.content.Context
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

internal class FyberInitializer : AdapterInitializer<FyberComponent>() {
    override val adNetwork: AdNetwork.Name
        get() = AdNetwork.Name.Fyber

    override val componentType: Class<FyberComponent>
        get() = FyberComponent::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): FyberComponent {
        // This has to happen before bannerComponent is first read, because its getter throws while
        // the holder is empty.
        CoreComponentHolder.coreComponent = core
        return FyberComponentImpl()
    }

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        // The lambda receives the SDK's initialization status, and only SUCCESSFULLY counts as
        // success.
        InneractiveAdManager.initialize(context, config.key) { status: OnFyberMarketplaceInitializedListener.FyberInitStatus ->
            if (status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
                // Maps each ad type to the matching adapter from component, so the component must
                // already be built at this point.
                listener.onSuccess(
                    AdapterRegistry.for_(adNetwork)
                        .withType(AdType.REWARDED, component.rewardedAdapter)
                        .withType(AdType.INTERSTITIAL, component.interstitialAdapter)
                        .withType(AdType.BANNER, component.bannerAdapter)
                )
            } else {
                // Every status other than SUCCESSFULLY ends here, and its enum name goes into the
                // message.
                listener.onFailure("Failed to initialize Fyber: ${status.name}.")
            }
        }
    }
}
