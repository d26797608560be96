/*
 * Builds a Report.Refill from each refill result and adds it to the report manager, tagged with
 * the current config id.
 */
package ir.tapsell.mediation

import ir.tapsell.getConfigId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.utils.common.millis

internal class RefillReportCallback(
    private val reporter: ReportManager
): (RefillInfo) -> Unit {

    override fun invoke(value: RefillInfo) {
        reporter.addReport(
            value.run {
                // totalLatency adds each response's latency in milliseconds and counts a missing
                // one as 0, so 120 ms, none and 80 ms give 200 ms. The status is FILLED only when
                // filled is true.
                Report.Refill(
                    requestId = requestId,
                    zoneId = zoneId,
                    configId = reporter.config.getConfigId(),
                    connectionType = connectionType,
                    filledNetwork = filledNetwork,
                    filledSubNetwork = filledSubNetwork,
                    totalLatency = response.sumOf { it.latency?.toMillis() ?: 0L }.millis(),
                    response = response,
                    status = if (filled) AdFillStatus.FILLED else AdFillStatus.FAILURE,
                )
            }
        )
    }
}
