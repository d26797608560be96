/*
 * Turns a finished request result into a fill report and queues it on the report manager.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class FillReportMapper(private val reporter: ReportManager) :
    (RequestResult) -> Unit {
    override fun invoke(result: RequestResult) {
        val staticInfo = result.staticInfo
        // Only the filled flag decides the status: true gives FILLED and false gives FAILURE.
        val status = if (result.filled) AdFillStatus.FILLED else AdFillStatus.FAILURE
        // Request-level fields come from the result's static info; network, subnetwork, latency
        // and waterfall come from the result itself.
        reporter.addReport(
            Report.Fill(
                previousRequestId = staticInfo.requestId,
                zoneId = staticInfo.zoneId,
                privacySettings = staticInfo.privacySettings,
                connection = staticInfo.connectionType,
                adNetwork = result.filledNetwork,
                subNetwork = result.filledSubNetwork,
                latency = result.responseLatency,
                configId = staticInfo.configId,
                request = result.waterfallResult,
                fillStatus = status
            )
        )
    }

}
