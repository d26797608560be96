/*
 * Turns a finished request result into a Fill report and hands it to `ReportPoster`. Request-side
 * fields such as the ids, connection type and sub-network come from `result.request`. Outcome
 * fields such as the filled network, latency and waterfall come from the result itself.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportPoster

internal class FillReportBuilder(private val reportPoster: ReportPoster) : (RequestResult) -> Unit {
    override fun invoke(result: RequestResult) {
        val request = result.request
        // Only two outcomes are reported, so any unfilled result counts as a failure.
        val fillResult = if (result.filled) FillResult.FILLED else FillResult.FAILURE
        reportPoster.sendReport(
            Report.Fill(
                requestId = request.requestId,
                zoneId = request.zoneId,
                configId = request.configId,
                networkConnectionType = request.connectionType,
                filledNetwork = result.filledNetwork,
                filledSubNetwork = result.filledSubNetwork,
                duration = result.latency,
                subNetwork = request.subNetwork,
                waterfallResult = result.waterfallResult,
                fillResult = fillResult
            )
        )
    }
}
