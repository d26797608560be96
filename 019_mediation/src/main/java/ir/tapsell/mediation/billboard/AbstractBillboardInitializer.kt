/*
 * Sets up the billboard ad network in two phases. buildComponent first needs the Sentry component,
 * then registers the billboard Moshi adapters and fills shared holders for the core component, ad
 * factory and image-loader scope. initialize then reads collaborators from component and wires
 * config fetching, ad-state, event and callback relays to their handlers, scheduling tasks where
 * pending work or config asks for it. Only after all wiring does it pass the subclass's adapter
 * registry to the listener.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.core.utils.common.days
import ir.tapsell.core.utils.common.millis
import ir.tapsell.core.utils.common.minutes
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask
import ir.tapsell.mediation.billboard.tasks.EventPosterTask
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sentry.di.SentryComponent

abstract class AbstractBillboardInitializer :
    AdapterInitializer<BillboardComponent>() {
    final override val componentType: Class<BillboardComponent> = BillboardComponent::class.java
    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Tapsell
    final override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): BillboardComponent {
        // Checked before any holder is assigned, so a missing Sentry component aborts the build
        // with ComponentNotAvailableException and leaves every shared holder untouched.
        val sentryComponent = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        core.tapsellMoshi().apply {
            enhance(BillboardMoshiAdapters.entityClass)
        }
        // Shared holder, so each build overwrites whatever core component a previous build stored.
        BillboardDependencies.coreComponent = core

        val adFactory = BillboardAdFactoryProvider.instance
        AdFactoryHolder(adFactory).also { AdFactoryRegistry.adFactoryHolder = it }
        ImageLoaderScope().also { ImageLoaderScopeHolder.scope = it }
        return BillboardComponentProvider()
    }

    abstract fun createAdapterRegistry(): AdapterRegistry

    final override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        // Stored before any config fetch task below is scheduled.
        BillboardStringHolder.apiKey = config.key
        component.billboardConfigManager().apply {
            // The flag defaults to false, so unless the config enables it, the task named
            // billboard_config_fetch_task is cancelled. When enabled, the interval defaults to one
            // day.
            if (billboardConfig.getBoolean("configUpdateEnabled", false)) {
                taskScheduler.schedulePeriodicTask(BillboardConfigFetchTask.PeriodicOptions(billboardConfig.getTime("configUpdateInterval", days(1))))
            } else taskScheduler.cancelTask("billboard_config_fetch_task")
            coreLifecycle.waitForUserIdAvailability(UserIdAvailabilityListener(this))
            val configUpdateListener = BillboardConfigUpdateListener(this)
            // The update listener is in place before the one-off fetch on the next line is queued.
            billboardConfig.onConfigUpdate(configUpdateListener)
            taskScheduler.scheduleTask(BillboardConfigFetchTask.Options)
        }
        component.adStateHandler().apply {
            // Each ad-state handler wraps the same adStateHandler, so all six callbacks act on
            // shared state.
            relays.relay.justDo(todo = ErrorHandler(this))
            relays.addShownListener(ResumePageAction(this))
            relays.addErrorListener(PageDismissHandler(this))
            relays.addPauseListener(PauseAdAction(this))
            relays.addFailListener(ShowFailureHandler(this))
            relays.addDestroyListener(DestroyAdHandler(this))
        }
        component.adIdTracker().apply {
            adStateNotifier.relay.justDo(todo = AdIdForwarder(this))
        }
        component.adDestroyHandler().apply {
            relay.addDestroyListener(AdDestroyCleaner(this))
        }
        component.pendingDrawManager().apply {
            relay.addDestroyListener(PendingDrawRemover(this))
        }
        component.rewardHandler().apply {
            relay.addCloseListener(RewardTriggerAction(this))
        }
        component.eventManager().apply {
            // Debounced with a default of 300 ms: events arriving 100 ms apart keep restarting the
            // window, and only the last one reaches PosterTaskLambda once 300 ms pass quietly.
            eventRelay.debounce(billboardConfig.getTime("eventDebounceTime", millis(300))).justDo(todo = PosterTaskLambda(this))
            relays.lifecycleRelay.justDo(todo = ImpressionLambda(this))
            relays.addFailListener(FailureLambda(this))
            relays.addClickListener(ClickLambda(this))
            relays.addCloseListener(AdEventsSender(this))
            // Events left over from earlier runs are posted right away, with a retry count that
            // defaults to 2. If none are pending, no task is scheduled.
            if (pendingEvents.isNotEmpty()) taskScheduler.scheduleTask(EventPosterTask.Options(billboardConfig.getInteger("eventRequestRetryCount", 2)))
        }
        component.callbackManager().apply {
            callbackRelay.relay.justDo(todo = OnboardAdShowInit(this))
        }
        component.callbackReportManager().apply {
            // Reports are debounced by three minutes by default, so a steady stream of reports
            // schedules the poster only after it goes quiet.
            reportRelay.debounce(
                billboardConfig.getTime(
                    "callbackReportDebounceTime",
                    minutes(3)
                )
            ).justDo(todo = ScheduleReportPoster(this))
            // Unlike events, the report task takes no retry count.
            if (pendingReports.isNotEmpty()) taskScheduler.scheduleTask(CallbackReportPosterTask.Options)
        }

        // Reached only if every step above ran without throwing; otherwise the listener is never
        // told of success.
        listener.onSuccess(createAdapterRegistry())
    }

}
