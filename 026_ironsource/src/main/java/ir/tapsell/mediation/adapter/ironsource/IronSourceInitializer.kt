/*
 * Registers the IronSource network with the mediation layer. buildComponent stores the core
 * component and creates the adapter component, and initialize starts the IronSource SDK. Once the
 * SDK reports completion, a CPU-executor task builds an adapter registry from the component's
 * three adapters, reports it as success and then runs the SDK's integration check. buildComponent
 * must run before the registry is built, because creating the rewarded and interstitial adapters
 * reads the core component's context.
 */
package ir.tapsell.mediation.adapter.ironsource

import android.content.Context
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

class IronSourceInitializer : AdapterInitializer<IronSourceAdapterComponent>() {

    override val adNetwork: AdNetwork.Name
        get() = AdNetwork.Name.IronSource

    override val componentType: Class<IronSourceAdapterComponent>
        get() = IronSourceAdapterComponent::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): IronSourceAdapterComponent {
        // IronSourceComponentImpl reads its context from CoreComponentHolder when it builds an
        // adapter, so this must be set before any adapter getter runs.
        CoreComponentHolder.component = core
        return IronSourceComponentImpl()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // The user id is the device advertiser id, and the manual rewarded listener is registered
        // before the SDK starts.
        IronSource.setUserId(IronSource.getAdvertiserId(context))
        IronSource.setLevelPlayRewardedVideoManualListener(IronSourceRewardedListener())
        IronSource.init(
            context,
            config.key
        ) {
            // Inside this lambda, this is the IronSourceInitializer, which the companion function
            // has to receive because it holds no instance of its own.
            startInitialization(listener, this, context)
        }
    }

    internal fun createAdapterRegistry(): AdapterRegistry =
        AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.getRewardedAdapter())
            .withType(AdType.INTERSTITIAL, component.getInterstitialAdapter())
            .withType(AdType.BANNER, component.getBannerAdapter())

    internal fun validateIntegration(context: Context) {
        IntegrationHelper.validateIntegration(context)
    }

    private companion object {
        private fun startInitialization(
            listener: AdNetworkInitializationListener,
            ironSourceInitializer: IronSourceInitializer,
            context: Context
        ) {
            cpuExecutor {
                // Success is reported before the integration check runs, so the registry reaches
                // the listener regardless of how the check turns out.
                listener.onSuccess(ironSourceInitializer.createAdapterRegistry())
                ironSourceInitializer.validateIntegration(context)
            }
        }
    }
}
