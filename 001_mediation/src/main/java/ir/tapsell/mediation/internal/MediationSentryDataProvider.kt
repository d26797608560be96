/*
 * Supplies diagnostic data for Sentry: counts of stored reports grouped by class name, plus
 * proxy-bypassed hosts and proxy failure counts.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.data.SentryDataProvider

internal class MediationSentryDataProvider(
    private val sentry: Sentry,
    private val reportManager: ReportManager,
    private val proxyManager: TapsellProxySelector
) : SentryDataProvider {
    override fun provideData(): Map<String, Any?> {
        val reports = reportManager.pendingReports.toList()
        val storageInfo = reports.groupBy { it::class.simpleName }.mapValues { it.value.size }
        // Both proxy collections are copied and then cleared, so each call reports only what built
        // up since the previous call.
        val notProxiedDomains = proxyManager.unproxiedHosts.toList().also {
            proxyManager.unproxiedHosts.clear()
        }
        val proxyFailure =
            proxyManager.failureCounts.toMap().mapKeys { (key, _) -> key.toString() }.also {
                proxyManager.failureCounts.clear()
            }
        return mapOf(
            "MediationReportsStorage" to storageInfo,
            "MediationNotProxiedDomains" to notProxiedDomains,
            "MediationProxyFailure" to proxyFailure
        )
    }
}
