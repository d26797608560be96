/*
 * Turns a finished request result into a Fill report and hands it to `ReportPoster`. Request-side
 * fields such as the ids, config id and connection type come from `result.staticInfo`. Outcome
 * fields such as the filled network, latency and waterfall come from the result itself.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.AdFillStatus
import ir.tapsell.mediation.RequestResult
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportPoster

internal class FillReportBuilder(private val reportPoster: ReportPoster) : (RequestResult) -> Unit {
    override fun invoke(result: RequestResult) {
        val request = result.staticInfo
        // Only two outcomes are reported, so any unfilled result counts as a failure.
        val fillResult = if (result.filled) AdFillStatus.FILLED else AdFillStatus.FAILURE
        reportPoster.addReport(
            Report.Fill(
                requestId = request.id,
                zoneId = request.zoneId,
                configId = request.sdkConfigId,
                connectionType = request.connection,
                adNetwork = result.filledNetwork,
                subNetwork = result.filledSubNetwork,
                requestResponseLatency = result.responseLatency,
                waterfallId = request.waterfallId,
                fillResponse = result.waterfallResult,
                result = fillResult
            )
        )
    }
}
