/*
 * Dagger-style component that builds the mediator's object graph on top of the core, Sentry and
 * clock components, whose exposed objects it can use as dependencies. Callers use its accessors to
 * obtain mediator objects such as the lifecycle, request and show couriers, adapter registry and
 * config provider. Its inject methods fill fields in the two tasks and the initializer, which are
 * created outside the graph.
 */
package ir.tapsell.mediation.di

import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.di.dagger.Component
import ir.tapsell.mediation.internal.AdRequestManager
import ir.tapsell.mediation.internal.AdShowCourier
import ir.tapsell.mediation.internal.AdShowReactCommunicator
import ir.tapsell.mediation.internal.AdNetworkConfigProvider
import ir.tapsell.mediation.internal.AdapterRegistry2
import ir.tapsell.mediation.internal.ConsentDependencies
import ir.tapsell.mediation.internal.InitializationNotifier
import ir.tapsell.mediation.internal.MediatorContext
import ir.tapsell.mediation.internal.MediatorLifecycle
import ir.tapsell.mediation.reactnative.MediatorReactBridgeState
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import ir.tapsell.mediation.tasks.ReportPosterTask

/**
 * Each listed component must be supplied when this component is built, and only the objects those
 * components expose are visible here.
 */
@Component(
    dependencies = [
        CoreComponent::class,
        SentryComponent::class,
        ClockComponent::class,
    ],
)
internal interface MediatorComponent : TapsellModuleComponent {
    fun reactCommunicator(): AdShowReactCommunicator
    fun bridgeState(): MediatorReactBridgeState
    fun mediatorLifecycle(): MediatorLifecycle
    fun adNetworkConfigProvider(): AdNetworkConfigProvider
    fun requestCourier(): AdRequestManager
    fun showCourier(): AdShowCourier
    fun userConsentCourier(): ConsentDependencies
    /**
     * The accessor name and its return type differ; callers get a MediatorContext.
     */
    fun waterfallProvider(): MediatorContext

    fun adapterProvider(): AdapterRegistry2
    fun mediationInfoAdapter(): MediationInfoAdapter
    fun initializationNotifier(): InitializationNotifier

    /**
     * Members injection: the passed instance already exists and only has its injectable fields
     * set, so it must be called before those fields are read.
     */
    fun inject(task: AdNetworksConfigRequestTask)
    fun inject(task: ReportPosterTask)
    fun inject(initializer: MediatorInitializer)
}
