/*
 * Builds a refill report from a RefillInfo and queues it on the ReportManager. The config id and
 * device time are read from the reporter when the report is sent; they are not carried in the
 * info.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class RefillReportSender(
    private val reporter: ReportManager
) : (RefillInfo) -> Unit {

    override fun invoke(info: RefillInfo) {
        // The config id comes from the reporter's current config on every call.
        val configId = reporter.config.getConfigId()
        // Total latency of all fill responses, missing latencies count as zero
        val latency = millis(info.response.map { it.latency?.toMillis() ?: 0L }.sum())
        // For example, responses with latencies of 120 ms, none and 80 ms give a fill latency of
        // 200 ms, and the full response list is still sent with the report.
        reporter.addReport(
            Report.Refill(
                requestId = info.requestId,
                zoneId = info.zoneId,
                configId = configId,
                connectionType = info.connectionType,
                filledNetwork = info.filledNetwork,
                filledSubNetwork = info.filledSubNetwork,
                fillLatency = latency,
                fillResponseMap = info.response,
                fillStatus = if (info.filled) AdFillStatus.FILLED else AdFillStatus.FAILURE,
                deviceTimeInfo = reporter.deviceTimeInfoProvider.provide()
            )
        )
    }
}
