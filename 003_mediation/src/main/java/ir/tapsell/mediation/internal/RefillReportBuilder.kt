/*
 * Turns a `RefillInfo` into a Refill report and sends it through `ReportPoster`. The config id is
 * read from the poster's config at send time rather than carried in the info, and every
 * sub-network response is attached unchanged.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.AdFillStatus
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportPoster

internal class RefillReportBuilder(private val reportPoster: ReportPoster) :
    (RefillInfo) -> Unit {
    override fun invoke(info: RefillInfo) {
        val configId = reportPoster.config.getConfigId()
        // Total duration is the sum of every response's latency, with missing latencies counted as
        // zero. For example, 120 ms, null and 80 ms give 200 ms.
        val duration = millis(info.response.sumOf { it.latency?.toMillis() ?: 0L })
        val fillResult = if (info.filled) AdFillStatus.FILLED else AdFillStatus.FAILURE
        reportPoster.addReport(
            Report.Refill(
                requestId = info.requestId,
                zoneId = info.zoneId,
                configId = configId,
                connectionType = info.connectionType,
                adNetwork = info.filledNetwork,
                subNetwork = info.filledSubNetwork,
                requestResponseLatency = duration,
                fillResponse = info.response,
                result = fillResult
            )
        )
    }
}
