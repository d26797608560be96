/*
 * Sends the stored reports to the server in chunks and finishes the task once every chunk has been
 * dealt with. The reports from ReportManager are split by a configured chunk size. A
 * MultiStepActionStateHolder with one step per chunk is given ReportSendResultHandler before any
 * request goes out. For each chunk, success goes through SentReportsLogger and SentReportsCleanup,
 * and failure goes through ReportChunkFailureCallback. Both report to the shared holder under that
 * chunk's index. The injected ReportManager supplies the reports, config, courier, settings and
 * JSON adapter.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.ReportChunkFailureCallback
import ir.tapsell.mediation.internal.ReportSendFailureHandler
import ir.tapsell.mediation.internal.ReportSendResultHandler
import ir.tapsell.mediation.internal.ResponseBodyCallback
import ir.tapsell.mediation.internal.SentReportsCleanup
import ir.tapsell.mediation.internal.SentReportsLogger
import ir.tapsell.mediation.report.ReportManager
import javax.inject.Inject

class ReportPosterTask(context: Context, workerParams: WorkerParameters) :
    BasicTapsellTask("Report", context, workerParams) {

    @Inject
    internal lateinit var reportManager: ReportManager

    override fun perform(result: TaskResult) {
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in report task")
        component.inject(this)
        val events = reportManager.getReports()
        // With no reports, the task succeeds at once, no request is sent and no state holder is
        // created.
        if (events.isEmpty())
            return result.success()
        val config = reportManager.config
        val reportChunks =
            events.chunked(config.getInteger("mediationReportRequestChunkCount", 5))
        val actionStateHolder =
            MultiStepActionStateHolder(reportChunks.size)
        // The result handler is registered before the loop sends anything, so it is already
        // waiting on the holder when any chunk callback reports.
        actionStateHolder.wait(ReportSendResultHandler(result))
        // idx is the step number in the holder that this chunk's success cleanup or failure
        // callback reports against.
        for ((idx, reports) in reportChunks.withIndex()) {
            val logger = SentReportsLogger(
                reports,
                SentReportsCleanup(reportManager, reports, actionStateHolder, idx)
            )
            val errorHandler =
                ReportSendFailureHandler(ReportChunkFailureCallback(actionStateHolder, idx))
            // The debug log counts reports by class simple name and serializes the chunk to JSON
            // only to log its length.
            Tlog.debug(
                LogTag.T_MEDIATOR,
                LogTag.T_REPORT,
                "Sending reports",
                "Count" to reports.groupBy { it::class.simpleName }.mapValues { it.value.size },
                "Reports" to reports,
                "Size" to reportManager.reportAdapter.value.toJson(reports).length
            )
            reportManager.courier.run {
                // Each chunk is posted with the current time and with the configId, zoneId,
                // timezone and include flags read from the current report settings for that
                // request.
                apiService.postReports(
                    now(),
                    reportManager.reportSettings.current().configId,
                    reportManager.reportSettings.current().zoneId,
                    reportManager.reportSettings.current().reportTimezone,
                    reportManager.reportSettings.current().includeDevice,
                    reportManager.reportSettings.current().includeCarrier,
                    reports
                )
                    .callBy(ResponseBodyCallback(logger), errorHandler)
            }
        }
    }

}
