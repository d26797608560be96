/*
 * Brings up the mediator once its Core, Sentry and Clock components are registered with
 * TapsellInternals. initialize looks up those three components, builds a MediatorDiComponent from
 * them and injects the lazy fields below. It then extends the shared Moshi, registers the result
 * as the "Mediator" component, records the platform and hands MediatorStartup to cpuExecutor. The
 * lazy fields can be used only after inject runs, and MediatorStartup receives this instance so it
 * can reach them.
 */
package ir.tapsell.mediation

import android.content.Context

import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.di.dagger.Lazy
import ir.tapsell.mediation.di.dagger.internal.Preconditions
import ir.tapsell.mediation.internal.AdNetworkConfigProvider
import ir.tapsell.mediation.internal.AdNetworkRegistry
import ir.tapsell.mediation.internal.MediatorContext
import ir.tapsell.mediation.internal.MediatorDiComponent
import ir.tapsell.mediation.internal.MediatorLifecycle
import ir.tapsell.mediation.internal.MediatorStartup
import ir.tapsell.mediation.internal.MediationSentryDataProvider
import ir.tapsell.mediation.internal.PolymorphicAdapterConfigurator
import ir.tapsell.mediation.internal.TapsellProxySelector
import ir.tapsell.mediation.internal.ZoneRequestState
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.sentry.di.SentryComponent

internal class MediatorInitializer : TapsellComponentInitializer() {

    /**
     * Every lateinit field is assigned by component.inject in initialize, and reading one earlier
     * throws UninitializedPropertyAccessException. Each Lazy creates its value only when get() is
     * called.
     */
    lateinit var tapsellMoshi: Lazy<TapsellMoshi>

    lateinit var proxyManager: Lazy<TapsellProxySelector>

    lateinit var sentryDataProvider: Lazy<MediationSentryDataProvider>

    lateinit var adNetworkConfigProvider: Lazy<AdNetworkConfigProvider>

    lateinit var waterfallProvider: Lazy<MediatorContext>

    lateinit var adStateHolder: Lazy<ZoneRequestState>

    lateinit var reportManager: Lazy<ReportManager>

    lateinit var mediatorLifecycle: Lazy<MediatorLifecycle>

    override fun initialize(context: Context) {
        // getComponent yields null for a component that is not registered. The lookups run in the
        // order Core, Sentry, Clock, so the first missing one throws and names itself.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")

        val sentryComponent = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")

        val clockComponent = TapsellInternals.getComponent(ClockComponent::class.java)
            ?: throw ComponentNotAvailableException("Clock")

        // Every dependency component must be present before the mediator component is built
        val core = Preconditions.checkNotNull(coreComponent)
        val sentry = Preconditions.checkNotNull(sentryComponent)
        val clock = Preconditions.checkNotNull(clockComponent)
        Preconditions.checkBuilderRequirement(core, CoreComponent::class.java)
        Preconditions.checkBuilderRequirement(sentry, SentryComponent::class.java)
        Preconditions.checkBuilderRequirement(clock, ClockComponent::class.java)
        val component = MediatorDiComponent(core, sentry, clock)

        // Fills the lateinit fields, so it must come before the tapsellMoshi.get() call below.
        component.inject(this)

        // Runs before registration and before MediatorStartup is queued, so that later work sees
        // the Moshi with the polymorphic adapters added.
        tapsellMoshi.get().enhance(PolymorphicAdapterConfigurator.configurator)

        TapsellInternals.registerComponent(
            "Mediator",
            MediatorComponent::class.java,
            component
        )
        TapsellInternals.registerPlatform("reactnative")
        // Queued last, after every step above has finished in this call.
        cpuExecutor(MediatorStartup(this))
    }

    /**
     * Read from AdNetworkRegistry on every access rather than stored here.
     */
    override val subComponents: List<ComponentDescriptor>
        get() = AdNetworkRegistry.subComponents

}
