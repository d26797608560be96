/*
 * Turns a finished fill attempt into a fill report queued on the ReportManager. Request details
 * come from the result's requestInfo, and the outcome, latency and waterfall result come from the
 * result itself.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class FillReportSender(
    private val reporter: ReportManager
) : (FillResult) -> Unit {

    override fun invoke(result: FillResult) {
        val requestInfo = result.requestInfo
        // Device time is read each time a report is built, not copied from the fill result.
        val deviceTimeInfo = reporter.deviceTimeInfoProvider.provide()
        // Any result that is not filled is recorded as FAILURE, whatever caused it.
        reporter.addReport(
            Report.Fill(
                requestId = requestInfo.requestId,
                zoneId = requestInfo.zoneId,
                sdkConfigId = requestInfo.sdkConfigId,
                connectionType = requestInfo.connectionType,
                filledNetwork = result.filledNetwork,
                subFilledNetwork = result.filledSubNetwork,
                latency = result.latency,
                waterfallId = requestInfo.waterfallId,
                waterfall = result.waterfallResult,
                fillStatus = if (result.filled) AdFillStatus.FILLED else AdFillStatus.FAILURE,
                deviceTimeInfo = deviceTimeInfo
            )
        )
    }
}
