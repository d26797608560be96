/*
 * Runs the mediator's one-time startup wiring when invoked. It may install a custom proxy
 * selector, registers diagnostics data, enables stored ad networks, and waits for fresh network
 * and waterfall configs. It then subscribes report senders to the report relays. Each dependency
 * is pulled from the initializer through get() just before it is used. Reports are sent by two
 * streams built on the same relay, one throttled by time and one by count, plus separate fill and
 * refill event streams.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.minutes
import ir.tapsell.mediation.core.utils.common.rx.justDo
import java.net.ProxySelector

internal class MediatorStartup(
    private val initializer: MediatorInitializer,
) : () -> Unit {
    override fun invoke() {
        val proxySelector = initializer.proxyManager.get()

        // Handle proxy config updates
        proxySelector.config.onConfigUpdate(ProxyInitializer(proxySelector))
        // Install mediator proxy selector
        if (proxySelector.config.getBoolean("proxyEnabled", false) && proxySelector.proxies.isNotEmpty()) {
            // Any exception here is only logged, and startup carries on with the rest of its
            // wiring.
            try {
                // The previous global default is stored before setDefault replaces it, so it is
                // still reachable afterwards.
                proxySelector.defaultProxySelector = ProxySelector.getDefault()
                val proxySelectorParameters = mutableListOf<Pair<String, Any?>>(
                        "HasDefault" to (proxySelector.defaultProxySelector != null),
                        "Proxies" to proxySelector.proxies.toString()
                )

                Tlog.trace(
                        LogTag.T_PROXY,
                        "Setting proxy selector.",
                        *proxySelectorParameters.toTypedArray())

                ProxySelector.setDefault(proxySelector)
            } catch (e: Exception) {
                Tlog.error(LogTag.T_PROXY, "Error trying to set default proxy selector", e)
            }
        }

        val sentryDataProvider = initializer.sentryDataProvider.get()
        sentryDataProvider.sentry.registerDataProvider(sentryDataProvider)

        val adNetworkConfigManager = initializer.adNetworkConfigProvider.get()
        // Stored networks are enabled right away, before the new config fetch reports its result.
        if (adNetworkConfigManager.storedAdNetworks.isNotEmpty())
            adNetworkConfigManager.enableStoredAdNetworks(adNetworkConfigManager.storedAdNetworks)
        adNetworkConfigManager.configFetcher.waitForConfigFetchResult(AdNetworkConfigFetchCallback(adNetworkConfigManager))

        val mediatorContext = initializer.waterfallProvider.get()
        mediatorContext.configFetcher.waitForConfigFetchResult(ScheduleDefaultWaterfallFetch(mediatorContext))

        val zoneRequestState = initializer.adStateHolder.get()
        // Start observing ad states
        zoneRequestState.stateHolder.relays.states.justDo(todo = AdProvidedHandler(zoneRequestState))

        val reportManager = initializer.reportManager.get()
        // With the defaults, the throttled stream sends at most once per 15 minutes, and the bulk
        // stream is keyed to a count of 10 added reports.
        reportManager.reportAddedRelay
            .throttleLast(reportManager.config.getTime("mediationReportInterval", minutes(15)))
            .justDo(todo = ThrottledReportSender(reportManager))
        reportManager.reportAddedRelay
            .emitEvery(reportManager.config.getInteger("mediationReportBulkCount", 10))
            .justDo(todo = BulkReportSender(reportManager))
        reportManager.stateHolder.relays.fillEvents
            .justDo(todo = FillReportSender(reportManager))
        reportManager.stateHolder.relays.refillEvents
            .justDo(todo = RefillReportSender(reportManager))

        // Reports already held get a poster task scheduled now, rather than waiting for the relays
        // to fire.
        if (reportManager.reports.isNotEmpty()) {
            reportManager.taskScheduler.scheduleTask(
                ReportPosterTaskOptions.options
            )
        }

        val mediatorLifecycle = initializer.mediatorLifecycle.get()
        mediatorLifecycle.lifecycle.wait(
            AvailableNetworksLogger(
                initializer
            ))
    }
}
