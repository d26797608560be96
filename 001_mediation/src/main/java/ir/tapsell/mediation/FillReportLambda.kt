/*
 * Turns a finished request result into a fill report and adds it to the report manager.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class FillReportLambda(private val report: ReportManager) : Function1<RequestResult, Unit> {
    override fun invoke(requestResult: RequestResult) {
        // Destructuring is positional, so these values follow the order of RequestResult's
        // component functions, not these names.
        val (static, filled, filledNetwork, filledSubNetwork, latency, waterfallResult) = requestResult
        val report = Report.Fill(
            requestId = static.id,
            zoneId = static.zoneId,
            sdkConfigId = static.sdkConfigId,
            connectionType = static.connectionType,
            filledNetwork = filledNetwork,
            filledSubNetwork = filledSubNetwork,
            filledLatency = latency,
            waterfallId = static.waterfallId,
            waterfallNetworks = waterfallResult,
            fillResult = if (filled) FillResult.FILLED else FillResult.FAILURE,
        )
        // this.report is the manager, because the local report shadows the property.
        this.report.addReport(report)
    }
}
