/*
 * Builds and starts the Tapsell billboard adapter. buildComponent checks that the Sentry component
 * is registered, adds the billboard JSON adapters to the core Moshi instance and fills
 * process-wide holders that billboard internals read. initialize stores the network key, sets up
 * config fetching and subscribes handler objects to ad state notifications and to the event and
 * callback-report relays. It then reschedules whatever events or reports are still queued and
 * reports success with the registry the subclass supplies.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.internal.AdCallbackTrackerProvider
import ir.tapsell.mediation.billboard.internal.AdClickHandler
import ir.tapsell.mediation.billboard.internal.AdCloseHandler
import ir.tapsell.mediation.billboard.internal.AdDestroyerProvider
import ir.tapsell.mediation.billboard.internal.AdEventReporterProvider
import ir.tapsell.mediation.billboard.internal.AdKeyHolder
import ir.tapsell.mediation.billboard.internal.AdLifecycleHandlerProvider
import ir.tapsell.mediation.billboard.internal.AdLoadHandler
import ir.tapsell.mediation.billboard.internal.AdMediaPreloadHandler
import ir.tapsell.mediation.billboard.internal.AdMediaPreloaderProvider
import ir.tapsell.mediation.billboard.internal.AdRewardHandler
import ir.tapsell.mediation.billboard.internal.AdShowFailureHandler
import ir.tapsell.mediation.billboard.internal.AdShowHandler
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardComponentImpl
import ir.tapsell.mediation.billboard.internal.BillboardConfigManagerProvider
import ir.tapsell.mediation.billboard.internal.BillboardJsonAdapters
import ir.tapsell.mediation.billboard.internal.CallbackLoadHandler
import ir.tapsell.mediation.billboard.internal.CallbackReportFlushAction
import ir.tapsell.mediation.billboard.internal.CallbackReportTask
import ir.tapsell.mediation.billboard.internal.CallbackReporterProvider
import ir.tapsell.mediation.billboard.internal.ConfigFetchTask
import ir.tapsell.mediation.billboard.internal.ConfigUpdateListener
import ir.tapsell.mediation.billboard.internal.CoreComponentHolder
import ir.tapsell.mediation.billboard.internal.DestroyAdAction
import ir.tapsell.mediation.billboard.internal.EventDestroyHandler
import ir.tapsell.mediation.billboard.internal.EventFlushAction
import ir.tapsell.mediation.billboard.internal.EventImpressionHandler
import ir.tapsell.mediation.billboard.internal.EventPostTask
import ir.tapsell.mediation.billboard.internal.EventRewardHandler
import ir.tapsell.mediation.billboard.internal.EventShowHandler
import ir.tapsell.mediation.billboard.internal.ImageLoaderModule
import ir.tapsell.mediation.billboard.internal.ImageLoaderModuleHolder
import ir.tapsell.mediation.billboard.internal.OnboardAdsCleanupAction
import ir.tapsell.mediation.billboard.internal.OnboardAdsHolderWrapperImplProvider
import ir.tapsell.mediation.billboard.internal.OnboardAdsHolderWrapperModule
import ir.tapsell.mediation.billboard.internal.OnboardAdsHolderWrapperModuleHolder
import ir.tapsell.mediation.billboard.internal.PeriodicConfigFetchTask
import ir.tapsell.mediation.billboard.internal.ShowFailureReportAction
import ir.tapsell.mediation.billboard.internal.UserIdAvailabilityListener
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.utils.common.days
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.minutes
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.sentry.di.SentryComponent

/**
 * Network name and component type are fixed here, so a subclass only decides which adapters the
 * registry holds.
 */
abstract class AbstractBillboardInitializer : AdapterInitializer<BillboardComponent>() {

    override val componentType: Class<BillboardComponent> = BillboardComponent::class.java

    override val adNetwork: AdNetwork.Name = AdNetwork.Name.Tapsell

    /**
     * Called once, at the very end of initialize, and its result is handed straight to
     * listener.onSuccess.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): BillboardComponent {
        // Billboard cannot work without the Sentry component
        TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        val moshi = core.tapsellMoshi()
        // The shared core Moshi is extended in place rather than a separate billboard instance
        // being built.
        moshi.enhance(BillboardJsonAdapters)
        // Each holder assignment overwrites any instance left by an earlier buildComponent call.
        CoreComponentHolder.coreComponent = core
        OnboardAdsHolderWrapperModuleHolder.instance =
            OnboardAdsHolderWrapperModule(OnboardAdsHolderWrapperImplProvider.get())
        ImageLoaderModuleHolder.instance = ImageLoaderModule()
        return BillboardComponentImpl()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // The key is stored globally before any handler below is subscribed.
        AdKeyHolder.key = config.key

        // Config updates: periodic fetch if enabled, otherwise cancel any scheduled one
        val configManager = BillboardConfigManagerProvider.get()
        // A missing flag counts as false, which takes the cancel branch; when enabled, the
        // interval defaults to one day if the config has no value.
        if (configManager.config.getBoolean("configUpdateEnabled", false)) {
            configManager.taskScheduler.schedulePeriodicTask(
                PeriodicConfigFetchTask(configManager.config.getTime("configUpdateInterval", days(1)))
            )
        } else {
            configManager.taskScheduler.cancelTask("billboard_config_fetch_task")
        }
        // The user-id listener and the config-update listener both get the same config manager.
        configManager.userIdProvider.waitForUserIdAvailability(UserIdAvailabilityListener(configManager))
        configManager.config.onConfigUpdate(ConfigUpdateListener(configManager))
        // This one-off fetch is scheduled whatever the periodic setting is, so a fetch is queued
        // on every initialize.
        configManager.taskScheduler.scheduleTask(ConfigFetchTask)

        val adLifecycleHandler = AdLifecycleHandlerProvider.get()
        // Load events arrive through loadRelay as a stream, while the other lifecycle events use
        // onAdX callback registration.
        adLifecycleHandler.adStateNotifier.loadRelay.justDo(todo = AdLoadHandler(adLifecycleHandler))
        adLifecycleHandler.adStateNotifier.onAdShown(AdShowHandler(adLifecycleHandler))
        adLifecycleHandler.adStateNotifier.onAdClicked(AdClickHandler(adLifecycleHandler))
        adLifecycleHandler.adStateNotifier.onAdClosed(AdCloseHandler(adLifecycleHandler))
        adLifecycleHandler.adStateNotifier.onAdRewarded(AdRewardHandler(adLifecycleHandler))
        adLifecycleHandler.adStateNotifier.onAdShowFailed(AdShowFailureHandler(adLifecycleHandler))

        val adMediaPreloader = AdMediaPreloaderProvider.get()
        // The media preloader also subscribes to loadRelay, so one load event reaches this
        // handler, the lifecycle handler and the callback tracker below.
        adMediaPreloader.adStateNotifier.loadRelay.justDo(todo = AdMediaPreloadHandler(adMediaPreloader))

        // These two objects come from the built component, not from a provider object like the
        // others.
        val showFailureReporter = component.showFailureReporter()
        showFailureReporter.adStateNotifier.onAdShowFailed(ShowFailureReportAction(showFailureReporter))

        val onboardAdsCleaner = component.onboardAdsCleaner()
        // A show failure is delivered to three subscribers: the lifecycle handler, the failure
        // reporter and this cleaner.
        onboardAdsCleaner.adStateNotifier.onAdShowFailed(OnboardAdsCleanupAction(onboardAdsCleaner))

        val adDestroyer = AdDestroyerProvider.get()
        adDestroyer.adStateNotifier.onAdDestroyed(DestroyAdAction(adDestroyer))

        val eventReporter = AdEventReporterProvider.get()
        // A flush runs only once the relay has been quiet for the debounce time; with the 300 ms
        // default, events 100 ms apart at 0, 100 and 200 ms give one flush near 500 ms.
        eventReporter.eventRelay
            .debounce(eventReporter.config.getTime("eventDebounceTime", millis(300)))
            .justDo(todo = EventFlushAction(eventReporter))
        eventReporter.adStateNotifier.showRelay.justDo(todo = EventShowHandler(eventReporter))
        eventReporter.adStateNotifier.onAdRewarded(EventRewardHandler(eventReporter))
        eventReporter.adStateNotifier.onAdImpression(EventImpressionHandler(eventReporter))
        // Destroy events reach both this reporter and the ad destroyer subscribed above.
        eventReporter.adStateNotifier.onAdDestroyed(EventDestroyHandler(eventReporter))
        // Send events that are still queued
        if (eventReporter.pendingEvents.isNotEmpty()) {
            // The retry count defaults to 2 when the config has no value; the task is scheduled
            // only when events are already pending at startup.
            eventReporter.taskScheduler.scheduleTask(
                EventPostTask(eventReporter.config.getInteger("eventRequestRetryCount", 2))
            )
        }

        val callbackTracker = AdCallbackTrackerProvider.get()
        callbackTracker.adStateNotifier.loadRelay.justDo(todo = CallbackLoadHandler(callbackTracker))

        val callbackReporter = CallbackReporterProvider.get()
        // With the three-minute default, reports pile up and flush together once no new report has
        // arrived for three minutes.
        callbackReporter.reportRelay
            .debounce(callbackReporter.config.getTime("callbackReportDebounceTime", minutes(3)))
            .justDo(todo = CallbackReportFlushAction(callbackReporter))
        // Send callback reports that are still queued
        if (callbackReporter.pendingReports.isNotEmpty()) {
            // Unlike EventPostTask, this task takes no retry count.
            callbackReporter.taskScheduler.scheduleTask(CallbackReportTask)
        }

        // Success is reported only after every subscription above is in place; an exception
        // earlier means onSuccess is never called.
        listener.onSuccess(createAdapterRegistry())
    }

}
