/*
 * Builds a refill report from refill info and adds it to the report manager. The config id is
 * taken from the manager's tapsellConfig.
 */
package ir.tapsell.mediation

import ir.tapsell.getConfigId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class RefillReportLambda(private val report: ReportManager) : Function1<RefillInfo, Unit> {
    override fun invoke(refillInfo: RefillInfo) {
        val report = Report.Refill(
            requestId = refillInfo.requestId,
            zoneId = refillInfo.zoneId,
            sdkConfigId = getConfigId(this.report.tapsellConfig),
            connectionType = refillInfo.connectionType,
            filledNetwork = refillInfo.filledNetwork,
            filledSubNetwork = refillInfo.filledSubNetwork,
            filledLatency = refillInfo.response.totalLatency(),
            waterfallNetworks = refillInfo.response,
            fillResult = if (refillInfo.filled) FillResult.FILLED else FillResult.FAILURE,
        )
        this.report.addReport(report)
    }
}
