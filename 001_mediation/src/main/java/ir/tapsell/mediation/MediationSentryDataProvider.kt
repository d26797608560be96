/*
 * Supplies mediation diagnostics to Sentry: stored report counts per report type, hosts reached
 * without a proxy, and proxy failure counts with their keys turned into strings.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.sentry.Sentry
import ir.tapsell.sentry.report.SentryDataProvider

internal class MediationSentryDataProvider(
    private val sentry: Sentry,
    private val reportManager: ReportManager,
    private val proxyManager: TapsellProxySelector,
) : SentryDataProvider {
    override fun provideData(): Map<String, Any> {
        // Each proxy collection is snapshotted before it is cleared, so one call reports only what
        // built up since the previous call; the stored reports are counted but left untouched.
        return mapOf(
            "MediationReportsStorage" to reportManager.reports.toList()
                .groupBy { it.type }
                .mapValues { it.value.size },
            "MediationNotProxiedDomains" to proxyManager.unproxiedHosts.toList()
                .also { proxyManager.unproxiedHosts.clear() },
            "MediationProxyFailure" to proxyManager.failureCounts.toMap()
                .mapKeys { it.key.toString() }
                .also { proxyManager.failureCounts.clear() },
        )
    }
}
