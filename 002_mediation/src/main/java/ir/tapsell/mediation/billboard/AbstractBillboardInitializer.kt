/*
 * Sets up the Billboard ad network in two phases that the AdapterInitializer base drives.
 * buildComponent checks that prerequisite components exist, extends the shared JSON setup and
 * fills global holders. initialize then stores the network key and wires relays to handlers before
 * it reports success. Each private init extension gets a dependency bundle from a provider object
 * and subscribes handler objects to that bundle's relays with justDo. The holders written here
 * (CoreComponentHolder, ConstantsHolder, OnboardAdsHolderWrapperHolder, MarkerHolder) are
 * process-wide state that other code reads.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.event.ClickEventHandler
import ir.tapsell.mediation.billboard.ad.event.ClosureEventHandler
import ir.tapsell.mediation.billboard.ad.event.FailureSubmitter
import ir.tapsell.mediation.billboard.ad.event.ImpressionSubmitter
import ir.tapsell.mediation.billboard.internal.AdRegistryProvider
import ir.tapsell.mediation.billboard.internal.BillboardAdRegistry
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardConfigFetchOptions
import ir.tapsell.mediation.billboard.internal.BillboardConfigProvider
import ir.tapsell.mediation.billboard.internal.BillboardEventStoreProvider
import ir.tapsell.mediation.billboard.internal.BillboardServices
import ir.tapsell.mediation.billboard.internal.CallbackProvider
import ir.tapsell.mediation.billboard.internal.CallbackReportPosterTaskOptions
import ir.tapsell.mediation.billboard.internal.CallbackReporterProvider
import ir.tapsell.mediation.billboard.internal.ComponentProvider
import ir.tapsell.mediation.billboard.internal.ConfigCaptureScheduler
import ir.tapsell.mediation.billboard.internal.ConstantsHolder
import ir.tapsell.mediation.billboard.internal.CoreComponentHolder
import ir.tapsell.mediation.billboard.internal.DisappearTodo
import ir.tapsell.mediation.billboard.internal.ElementRegistry
import ir.tapsell.mediation.billboard.internal.EmptyMarker
import ir.tapsell.mediation.billboard.internal.EventPosterTaskOptions
import ir.tapsell.mediation.billboard.internal.EventRetryScheduler
import ir.tapsell.mediation.billboard.internal.ImpressionCheckCallback
import ir.tapsell.mediation.billboard.internal.ImpressionTracker
import ir.tapsell.mediation.billboard.internal.MarkerHolder
import ir.tapsell.mediation.billboard.internal.MoshiAdapterConfigurator
import ir.tapsell.mediation.billboard.internal.NextPageDrawHandler
import ir.tapsell.mediation.billboard.internal.OnShowFailure
import ir.tapsell.mediation.billboard.internal.OnboardAdShowInitHandler
import ir.tapsell.mediation.billboard.internal.OnboardAdsHolderWrapperHolder
import ir.tapsell.mediation.billboard.internal.OnboardAdsTodo
import ir.tapsell.mediation.billboard.internal.PageTodo
import ir.tapsell.mediation.billboard.internal.ProgressTodo
import ir.tapsell.mediation.billboard.internal.RegistryOwner
import ir.tapsell.mediation.billboard.internal.RemoveTodoAction
import ir.tapsell.mediation.billboard.internal.ScheduleRetryAction
import ir.tapsell.mediation.billboard.internal.ServiceLocatorProvider
import ir.tapsell.mediation.billboard.internal.ShowAdAction
import ir.tapsell.mediation.billboard.internal.TimingProvider
import ir.tapsell.mediation.billboard.internal.UserIdChangeListener
import ir.tapsell.mediation.billboard.internal.VisibilityTodo
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.minutes
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.session.di.SessionComponent

/**
 * Initializes the Billboard ad network:
 * 1. [buildComponent] requires the Sentry and Session components and sets up the Billboard modules.
 * 2. [initialize] starts the config, ad, event and callback report flows and then calls
 *     [AdNetworkInitializationListener.onSuccess] with the created [AdapterRegistry].
 */
abstract class AbstractBillboardInitializer :
    AdapterInitializer<BillboardComponent>() {

    override val adNetwork = AdNetwork.Name.Tapsell

    override val componentType: Class<BillboardComponent> = BillboardComponent::class.java

    override fun buildComponent(
        core: CoreComponent, mediator: MediatorComponent
    ): BillboardComponent {
        // Both lookups only check that the component is present and their results are discarded;
        // if either is null, ComponentNotAvailableException ends the build before any global
        // holder is written.
        TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        TapsellInternals.getComponent(SessionComponent::class.java)
            ?: throw ComponentNotAvailableException("Session")
        // The Moshi instance comes from the core component and is extended in place with the
        // Billboard adapters, so later JSON work through that instance can use them.
        val moshi = core.tapsellMoshi()
        moshi.enhance(MoshiAdapterConfigurator)
        // The core component is published globally before the provider calls below run.
        CoreComponentHolder.coreComponent = core
        // The shared ad registry kept in AdRegistryProvider is wrapped in a RegistryOwner and
        // installed as the shared instance of OnboardAdsHolderWrapperHolder.
        val onboardAdsHolderWrapperModule = RegistryOwner(
            onboardAdsHolder()
        )
        OnboardAdsHolderWrapperHolder.instance = onboardAdsHolderWrapperModule
        // EmptyMarker is installed as the marker that MarkerHolder hands out.
        MarkerHolder.marker = EmptyMarker()
        // ElementRegistry is what this build returns as the BillboardComponent.
        return ElementRegistry()
    }

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        val key = config.key
        // The key goes into a global holder before any init step, so handlers wired below can read
        // it.
        ConstantsHolder.value = key
        // The steps run in this order, and the listener is told of success only after every one
        // returns; if a step throws, onSuccess is never called and the exception propagates to the
        // caller.
        component.initConfig()
        component.initElementRegistry()
        component.initOnboardAdsHolder()
        component.initServiceLocator()
        component.initReportComponents()
        // The registry is created last, after all relay subscriptions exist.
        listener.onSuccess(createAdapterRegistry())
    }
    /**
     * Subclasses supply the concrete AdapterRegistry that is handed to the listener.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry


    /**
     * Sets up config refresh: either a periodic fetch or cancellation of one, a wait for the user
     * id, an update hook, and one immediate fetch.
     */
    private fun BillboardComponent.initConfig() {
        val billboardConfigManager = BillboardConfigProvider.provide()
        // A periodic BillboardConfigFetchTask runs when configUpdateEnabled is true (at the
        // configUpdateInterval, one day by default); with the flag off, a periodic fetch scheduled
        // while it was on is cancelled.
        billboardConfigManager.scheduleConfigCaptureTaskIfEnabled()
        // UserIdChangeListener is registered to run once the core lifecycle reports a user id;
        // it fetches the config again when the user id changed since the last run.
        billboardConfigManager.coreLifecycle
            .waitForUserIdAvailability(UserIdChangeListener(billboardConfigManager))
        // Each config update schedules or cancels the periodic fetch by the updated flag.
        billboardConfigManager.billboardConfig.onConfigUpdate(
            ConfigCaptureScheduler(
                billboardConfigManager
            )
        )
        // This one-off fetch is scheduled on every initialize, whatever the configUpdateEnabled
        // flag says.
        billboardConfigManager.taskScheduler.scheduleTask(BillboardConfigFetchOptions.INSTANCE)
    }

    /**
     * Gives each relay of the shared ad state notifier its own handler, each built from the same
     * controller bundle.
     */
    private fun BillboardComponent.initElementRegistry() {
        val billboardDependencies = onboardAdController()
        val relays = billboardDependencies.stateNotifier
        relays.showInitRelay.justDo(ShowAdAction(billboardDependencies))
        relays.resumeRelay.justDo(PageTodo(billboardDependencies))
        relays.dismissRelay.justDo(NextPageDrawHandler(billboardDependencies))
        relays.pauseRelay.justDo(ProgressTodo(billboardDependencies))
        relays.failureRelay.justDo(OnShowFailure(billboardDependencies))
        relays.destroyRelay.justDo(DisappearTodo(billboardDependencies))

        // The impression tracker listens on the ad state notifier's show init relay through
        // ImpressionCheckCallback.
        val impressionTracker = ComponentProvider.impressionTracker
            ?: ImpressionTracker(
                CoreComponentHolder.coreComponent.context(),
                relaySource(),
                onboardAdsHolder(),
                BillboardConfigProvider.provide().billboardConfig
            ).also { ComponentProvider.impressionTracker = it }
        impressionTracker.adStateNotifier.showInitRelay.justDo(
            ImpressionCheckCallback(
                impressionTracker
            )
        )
        val relaySource = relaySource()
        relaySource.destroyRelay.justDo(VisibilityTodo(relaySource))
        val todoRegistry = todoRegistry()
        todoRegistry.adStateNotifier.destroyRelay.justDo(RemoveTodoAction(todoRegistry))
    }

    private fun BillboardComponent.initOnboardAdsHolder() {
        val onboardAdsHolder = onboardAdController()
        // Hidden ads are checked for their reward by OnboardAdsTodo.
        onboardAdsHolder.stateNotifier.hiddenRelay.justDo(OnboardAdsTodo(onboardAdsHolder))
    }

    private fun BillboardComponent.initServiceLocator() {
        val serviceLocator = ServiceLocatorProvider.services
            ?: BillboardServices(
                CoreComponentHolder.coreComponent.taskScheduler(),
                BillboardConfigProvider.provide().billboardConfig,
                relaySource(),
                onboardAdsHolder(),
                BillboardEventStoreProvider.getEventStore()
            ).also { ServiceLocatorProvider.services = it }
        // Rx debounce passes an event on only after the relay has been quiet for eventDebounceTime
        // (300 ms as fallback); so with events at 0, 100 and 200 ms, only the 200 ms event reaches
        // EventRetryScheduler, at 500 ms.
        serviceLocator.eventRelay
            .debounce(
                serviceLocator.billboardConfig.getTime(
                    "eventDebounceTime",
                    millis(300)
                )
            ).justDo(EventRetryScheduler(serviceLocator))
        // Impression, failure, click and closure events are not debounced, so each one reaches
        // its handler; an ad's closure is its leaving the screen.
        serviceLocator.adStateNotifier.impressionRelay.justDo(ImpressionSubmitter(serviceLocator))
        serviceLocator.adStateNotifier.failureRelay.justDo(FailureSubmitter(serviceLocator))
        serviceLocator.adStateNotifier.clickRelay.justDo(ClickEventHandler(serviceLocator))
        serviceLocator.adStateNotifier.hiddenRelay.justDo(ClosureEventHandler(serviceLocator))
        // Pending events left from earlier runs are posted again
        if (serviceLocator.eventStore.eventList.isNotEmpty()) {
            // The retry count comes from eventRequestRetryCount, with 2 passed as the fallback.
            serviceLocator.taskScheduler.scheduleTask(
                EventPosterTaskOptions(
                    serviceLocator.billboardConfig.getInteger("eventRequestRetryCount", 2)
                )
            )
        }
    }

    /**
     * Wires callback reporting: a show init hands the ad's callbacks to the dispatcher
     * (OnboardAdShowInitHandler), and reports are batched by a long debounce.
     */
    private fun BillboardComponent.initReportComponents() {
        val callbackReporter = CallbackProvider.callback
            ?: TimingProvider.provideTriggerScheduler().let { triggerScheduler ->
                CallbackDispatcher(
                    relaySource(),
                    triggerScheduler.elementStateNotifier,
                    onboardAdsHolder(),
                    triggerScheduler,
                    CoreComponentHolder.coreComponent.taskScheduler()
                )
            }.also { CallbackProvider.callback = it }
        relaySource().showInitRelay.justDo(OnboardAdShowInitHandler(callbackReporter))
        val callback = CallbackReporterProvider.get()
        // With the 3-minute fallback, reports that keep arriving less than 3 minutes apart produce
        // no ScheduleRetryAction call until a 3-minute gap follows the last one.
        callback
            .reportRelay
            .debounce(
                callback.billboardConfig.getTime(
                    "callbackReportDebounceTime",
                    minutes(3)
                )
            ).justDo(ScheduleRetryAction(callback))
        // If stored reports exist at startup, a post task is scheduled at once instead of waiting
        // for a new report to end a debounce window.
        if (callback.storedReports.isNotEmpty()) {
            callback.taskScheduler.scheduleTask(CallbackReportPosterTaskOptions.INSTANCE)
        }
    }

    /**
     * The one controller bundle of the shown ads' lifecycle steps, built on first use.
     */
    private fun BillboardComponent.onboardAdController(): OnboardAdController =
        OnboardAdControllerProvider.instance
            ?: OnboardAdController(
                CoreComponentHolder.coreComponent.context(),
                relaySource(),
                onboardAdsHolder()
            ).also { OnboardAdControllerProvider.instance = it }

    private fun onboardAdsHolder(): BillboardAdRegistry =
        AdRegistryProvider.registry
            ?: BillboardAdRegistry().also { AdRegistryProvider.registry = it }

}
