/*
 * Builds the mediation data attached to Sentry reports: how many stored reports there are of each
 * type, plus the proxy router's unproxied hosts and failure counts.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.sentry.Sentry
import ir.tapsell.sentry.report.SentryDataProvider

class MediationSentryProvider(
    val sentry: Sentry,
    val reportManager: ReportManager,
    val proxyManager: ProxyRouter
) : SentryDataProvider {

    override fun provideData(): Map<String, Any> {
        val mediationReportsStorage =
            reportManager.reports.toList().groupBy { it.type }.mapNotNull { typeToReports ->
                typeToReports.key to typeToReports.value.size
            }.toMap()
        // Copying and then clearing means each host is reported only once. Anything added after
        // the copy waits for the next report.
        val mediationNotProxiedDomains =
            proxyManager.unproxiedHosts.toList().also { proxyManager.unproxiedHosts.clear() }
        // Failure counts are drained the same way, and their keys are turned into strings for the
        // report map.
        val mediationProxyFailure =
            proxyManager.failureCounts.toMap().also { proxyManager.failureCounts.clear() }
                .mapKeys { it.key.toString() }
        return mapOf(
            "MediationReportsStorage" to mediationReportsStorage,
            "MediationNotProxiedDomains" to mediationNotProxiedDomains,
            "MediationProxyFailure" to mediationProxyFailure
        )
    }

}
