/*
 * Builds the dependency component for the Tapsell billboard adapter, then initializes the
 * billboard core and reports the resulting adapter registry. buildComponent gathers the core,
 * mediator, sentry and session components, extends the core Moshi, and creates one onboard ads
 * holder that is shared by the billboard component and the returned AdapterComponentImpl.
 * initialize then hands the config to the same coreInitializer instance and immediately reports
 * success. Subclasses only decide which adapters go into the registry.
 */
package ir.tapsell.mediation.adapter.billboard

import android.content.Context
import ir.tapsell.mediation.adapter.billboard.internal.BillboardOnboardAdsHolder
import ir.tapsell.mediation.adapter.billboard.internal.BillboardComponent2
import ir.tapsell.mediation.adapter.billboard.internal.AdapterComponentImpl
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.BillboardCoreInitializer
import ir.tapsell.mediation.billboard.di.BillboardComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.di.dagger.internal.Preconditions
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.session.di.SessionComponent

abstract class AbstractBillboardInitializer(

) : AdapterInitializer<BillboardComponent2>() {
    /**
     * Both properties are final, so every subclass is bound to the same component class and the
     * Tapsell network name.
     */
    final override val componentType = BillboardComponent2::class.java
    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Tapsell
    /**
     * A single instance serves buildComponent and initialize, so Moshi extension, component
     * building and config initialization all act on the same object.
     */
    protected val coreInitializer =
            BillboardCoreInitializer()

      final override fun buildComponent(
            core: CoreComponent,
            mediator: MediatorComponent,
    ): BillboardComponent2 {
        // Sentry and session are taken from TapsellInternals rather than from the parameters, so
        // they have to be available there when this runs.
        val sentryComponent = TapsellInternals.requireComponent(SentryComponent::class.java)
        val sessionComponent = TapsellInternals.requireComponent(SessionComponent::class.java)
        // Billboard types are added to the core Moshi before the billboard component is built from
        // the same initializer.
        coreInitializer.extendMoshi(core.tapsellMoshi())

        // This one holder goes into both the billboard component and AdapterComponentImpl, so both
        // see the same onboard ads.
        val onboardAdsHolder = BillboardOnboardAdsHolder()
        // Builder checks for every dependency of the adapter component
        val coreComponent = Preconditions.checkNotNull(core)
        val checkedSentryComponent = Preconditions.checkNotNull(sentryComponent)
        val mediatorComponent = Preconditions.checkNotNull(mediator)
        val checkedSessionComponent = Preconditions.checkNotNull(sessionComponent)
        val billboardComponent = Preconditions.checkNotNull(coreInitializer.buildComponent(
                        onboardAdsHolder))
        val checkedOnboardAdsHolder = Preconditions.checkNotNull(onboardAdsHolder)
        // Each of the six dependencies is checked against its expected type before the component
        // is assembled.
        Preconditions.checkBuilderRequirement(checkedOnboardAdsHolder, BillboardOnboardAdsHolder::class.java)
        Preconditions.checkBuilderRequirement(coreComponent, CoreComponent::class.java)
        Preconditions.checkBuilderRequirement(checkedSentryComponent, SentryComponent::class.java)
        Preconditions.checkBuilderRequirement(checkedSessionComponent, SessionComponent::class.java)
        Preconditions.checkBuilderRequirement(mediatorComponent, MediatorComponent::class.java)
        Preconditions.checkBuilderRequirement(billboardComponent, BillboardComponent::class.java)
        return AdapterComponentImpl(coreComponent, billboardComponent, checkedOnboardAdsHolder)
    }

    /**
     * This is called from initialize after coreInitializer.initialize(config), so implementations
     * can read the already built component.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry

    final override fun initialize(
            context: Context,
            config: AdNetworkConfig,
            listener: AdNetworkInitializationListener,
    ) {
        coreInitializer.initialize(config)
        // Success is reported synchronously, and this code has no path to a failure callback.
        listener.onSuccess(createAdapterRegistry())
    }

}
