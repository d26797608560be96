/*
 * Initializes the LevelPlay SDK for mediation and, once it reports completion, registers the
 * rewarded, interstitial and banner adapters. initialize sets the user id, installs the manual
 * rewarded listener and starts init with the configured key. The SDK's completion callback then
 * drives onInitialized, which reports success on the CPU executor and then runs the integration
 * check.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.content.Context

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper

import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

internal class IronSourceInitializer : AdapterInitializer<IronSourceComponent>() {

    override val adNetwork: AdNetwork.Name = AdNetwork.Name.IronSource
    override val componentType: Class<IronSourceComponent> = IronSourceComponent::class.java

    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent) =
        IronSourceCoreComponent.impl(core, mediator)

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        val advertiserId = IronSource.getAdvertiserId(context)
        // we use AdvertiserId as UserId
        IronSource.setUserId(advertiserId)
        // Installed before init and pointed at the shared IronSourceAdState.requestListener.
        IronSource.setLevelPlayRewardedVideoManualListener(
            RewardedVideoManualListener(IronSourceAdState.requestListener)
        )
        IronSource.init(context, config.key) { onInitialized(listener, context) }
    }

    private fun onInitialized(
        listener: AdNetworkInitializationListener,
        context: Context
    ) {
        // Success is reported with a registry that maps each of the three ad types to its adapter
        // from component.
        cpuExecutor {
            listener.onSuccess(
                adapters = AdapterRegistry.for_(adNetwork)
                    .withType(AdType.REWARDED, component.rewardedAdapter())
                    .withType(AdType.INTERSTITIAL, component.interstitialAdapter())
                    .withType(AdType.BANNER, component.bannerAdapter())
            )
            // Runs only after listener.onSuccess returns, on the same executor.
            IntegrationHelper.validateIntegration(context)
        }
    }
}
