/*
 * Connects the Fyber SDK to the mediation core. buildComponent must run before the banner adapter
 * is first built, since it stores the core component that FyberAdapterProvider reads for its
 * context. initialize starts the SDK with the configured key and, on success, registers the
 * component's rewarded, interstitial and banner adapters.
 */
package ir.tapsell.mediation.adapter.fyber

import android.content.Context
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

internal class FyberInitializer : AdapterInitializer<FyberComponent>() {

    override val adNetwork = AdNetwork.Name.Fyber
    override val componentType = FyberComponent::class.java
    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): FyberComponent {
        // Stored before the component is returned so adapters created through it can reach the
        // core's context.
        CoreComponentHolder.coreComponent = core
        return FyberComponentImpl()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        InneractiveAdManager.initialize(
            context,
            config.key
        ) { initListener ->
            when (initListener) {
                // Only SUCCESSFULLY counts as success; every other status falls to the failure
                // branch, whose message includes the status name.
                OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY -> {
                    val builder = AdapterRegistry.for_(adNetwork)
                        .withType(AdType.REWARDED, component.rewardedAdapter)
                        .withType(AdType.INTERSTITIAL, component.interstitialAdapter)
                        .withType(
                            AdType.BANNER,
                            component.bannerAdapter
                        )
                    // The caller receives the registry builder rather than a finished registry.
                    listener.onSuccess(builder)
                }
                else -> {
                    listener.onFailure("Failed to initialize Fyber: ${initListener.name}.")
                }
            }
        }
    }

}
