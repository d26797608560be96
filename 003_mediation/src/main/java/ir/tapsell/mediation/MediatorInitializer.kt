/*
 * Hooks the mediator into the SDK's two-phase startup. preInitialize fetches the Core, Sentry and
 * Clock components, stores them in ComponentHolder, builds MediatorComponentImpl, checks and
 * stores the manifest app key, adds Moshi adapters and registers the component. postInitialize
 * then uses that same mediatorComponent to install the proxy selector, start the clock, attach
 * config-fetch listeners and subscribe the ad-fill and report streams. preInitialize must run
 * first, because postInitialize reads the lateinit field it sets.
 */
package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.minutes
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.AppKeyStore
import ir.tapsell.mediation.internal.ComponentHolder
import ir.tapsell.mediation.internal.ConfigFetchListener
import ir.tapsell.mediation.internal.DefaultWaterfallScheduler
import ir.tapsell.mediation.internal.DescriptorRegistry
import ir.tapsell.mediation.internal.FillReportBuilder
import ir.tapsell.mediation.internal.MediatorComponentImpl
import ir.tapsell.mediation.internal.NewAdFillHandler
import ir.tapsell.mediation.internal.PolymorphicAdapterConfigurator
import ir.tapsell.mediation.internal.ProxyListLoader
import ir.tapsell.mediation.internal.RefillReportBuilder
import ir.tapsell.mediation.internal.ReportPosterTaskOptions
import ir.tapsell.mediation.internal.ReportTaskScheduleCallback
import ir.tapsell.mediation.internal.ReportTaskScheduleRetryCallback
import ir.tapsell.mediation.internal.readMediationKey
import ir.tapsell.mediation.sentry.di.SentryComponent
import java.net.ProxySelector
import ir.tapsell.mediation.core.LogTag as CoreLogTag

class MediatorInitializer : TapsellComponentInitializer() {
    /**
     * Assigned in preInitialize; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediatorComponent: MediatorComponentImpl

    override fun getSubComponents(): List<ComponentDescriptor> {
        return DescriptorRegistry.descriptors
    }

    override fun preInitialize(context: Context) {
        // Resolve dependencies
        val coreComponent: CoreComponent = TapsellInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        val sentryComponent: SentryComponent = TapsellInternals.getComponent(SentryComponent::class.java) ?: throw ComponentNotAvailableException("Sentry")
        val clockComponent: ClockComponent = TapsellInternals.getComponent(ClockComponent::class.java) ?: throw ComponentNotAvailableException("Clock")

        // ComponentHolder keeps these three for the rest of the mediator code, and they are set
        // before the component object is built.
        ComponentHolder.coreComponent = coreComponent
        ComponentHolder.sentryComponent = sentryComponent
        ComponentHolder.clockComponent = clockComponent

        mediatorComponent = MediatorComponentImpl()

        // A missing, blank or malformed key logs a warning and throws TapsellManifestException,
        // which stops initialization here.
        val appKey: String? = readMediationKey(mediatorComponent.appManifest().manifestReader)
        if (appKey != null) {
            // Two accepted forms, in either letter case: 24 hex digits, such as
            // 0123456789abcdef01234567, or a hyphenated UUID with groups of 8-4-4-4-12 hex digits.
            val keyRegex = Regex("^[a-fA-F0-9]{24}\$")
            val uuidRegex = Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}\$")
            if (!appKey.isBlank() && (keyRegex.matches(appKey) || uuidRegex.matches(appKey))) {
                AppKeyStore.invoke(appKey)
            } else {
                val message = "Invalid mediation app key provided in application manifest"
                Tlog.warn(CoreLogTag.T_TAPSELL(), message)
                throw TapsellManifestException(message)
            }
        } else {
            val message = "Unable to find mediation app key in application manifest"
            Tlog.warn(CoreLogTag.T_TAPSELL(), message)
            throw TapsellManifestException(message)
        }

        val moshi = mediatorComponent.tapsellMoshi()
        // The shared Moshi instance gains the polymorphic adapters before the component is
        // published to others.
        moshi.enhance(PolymorphicAdapterConfigurator)

        // Other components can look this up through the MediatorComponent interface.
        TapsellInternals.registerComponent("Mediator", MediatorComponent::class.java, mediatorComponent)

        TapsellInternals.registerPlatform("flutter")
    }

    override fun postInitialize(context: Context) {
        // Initialize proxy manager

        val proxyManager = mediatorComponent.proxyManager()
        // ProxyListLoader runs on later proxy config updates; the check below reads the config and
        // proxy list only once, at startup.
        proxyManager.tapsellConfig.onConfigUpdate(ProxyListLoader(proxyManager))
        val proxyConfig = proxyManager.tapsellConfig
        // Proxying applies only when proxyEnabled is true (default false) and at least one proxy
        // is known.
        if (proxyConfig.getBoolean("proxyEnabled", false) && !proxyManager.proxies.isEmpty()) {
            try {
                // The previous process-wide selector is kept in defaultSelector before
                // proxyManager replaces it.
                proxyManager.defaultSelector = ProxySelector.getDefault()

                Tlog.trace(LogTag.T_PROXY, "Setting proxy selector.", Pair("HasDefault", proxyManager.defaultSelector != null), Pair("Proxies", proxyManager.proxies.toString()))
                ProxySelector.setDefault(proxyManager)
            } catch (e: Exception) {
                Tlog.error(LogTag.T_PROXY, "Error trying to set default proxy selector", e)
            }
        }

        // Register sentry diagnostic data providers
        val sentryDataProvider = mediatorComponent.sentryDataProvider()
        mediatorComponent.sentry().dataRegistry.registerDataProvider(sentryDataProvider)

        // Initialize clock
        mediatorComponent.clock().initialize()

        // Process pending items, then wait for the config fetch result
        val mediatorManager = mediatorComponent.adNetworkConfigProvider()
        // Items queued before this point are processed first, then the manager waits for the
        // config fetch.
        if (!mediatorManager.enabledAdNetworks.isEmpty()) {
            mediatorManager.updateEnabledAdNetworks(mediatorManager.enabledAdNetworks)
        }
        // Both the mediator and waterfall managers act only once their config fetch result
        // arrives.
        mediatorManager.tapsellConfig.waitForConfigFetchResult(ConfigFetchListener(mediatorManager))

        val waterfallManager = mediatorComponent.waterfallProvider()
        waterfallManager.tapsellConfig.waitForConfigFetchResult(DefaultWaterfallScheduler(waterfallManager))

        // Handle newly filled ads
        val adStateHolder = mediatorComponent.adStateHolder()
        // Every new-ad event from the ad source is handed to NewAdFillHandler.
        adStateHolder.requestStateHolder.fillInfoRelay.justDo(todo = NewAdFillHandler(adStateHolder))

        // Initialize report component
        val report = mediatorComponent.reportManager()
        // Two subscriptions share reportRelay: one throttled by mediationReportInterval (default
        // 15 minutes) feeds ReportTaskScheduleCallback, the other goes through emitEvery with
        // mediationReportBulkCount (default 50) into ReportTaskScheduleRetryCallback.
        report.config.apply {
            // Setup report scheduler
            report.reportRelay
                    .throttleLast(report.config.getTime("mediationReportInterval", minutes(15L)))
                    .justDo(todo = ReportTaskScheduleCallback(report))

            // Schedule reports once the bulk count is reached
            report.reportRelay
                    .emitEvery(report.config.getInteger("mediationReportBulkCount", 50))
                    .justDo(todo = ReportTaskScheduleRetryCallback(report))
        }

        // Build fill reports on fill events
        report.reportSources.stateRelay.justDo(todo = FillReportBuilder(report))

        // Track refill events
        report.reportSources.requestStateHolder.errorRelay.justDo(todo = RefillReportBuilder(report))

        // If previous reports are available, schedule them here
        if (!report.pendingReports.isEmpty()) {
            // Reports already pending at startup get a poster task right away, without waiting for
            // new relay events.
            report.taskScheduler.scheduleTask(ReportPosterTaskOptions.INSTANCE)
        }
    }
}
