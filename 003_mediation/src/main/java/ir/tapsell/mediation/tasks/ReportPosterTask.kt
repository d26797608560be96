/*
 * Sends the report manager's pending reports to the server in chunks as a background task. The
 * reports are split by a configured chunk size. A MultiStepActionStateHolder sized to the number
 * of chunks is given a ReportSendResultHandler holding the TaskResult. Each chunk is then posted
 * with its own success and failure actions, which carry the shared counter and the chunk's index.
 * The overall outcome comes from the counter and its handler, not from the loop.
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
import ir.tapsell.mediation.internal.ReportChunkSuccessListener
import ir.tapsell.mediation.internal.ReportFailureAction
import ir.tapsell.mediation.internal.ReportSendResultHandler
import ir.tapsell.mediation.internal.ReportSuccessAction
import ir.tapsell.mediation.internal.ResponseBodyCallback

class ReportPosterTask(context: Context, workerParameters: WorkerParameters)
    : BasicTapsellTask("Report", context, workerParameters) {
    override fun perform(result: TaskResult) {
        val mediator = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in report task")
        val reportManager = mediator.reportManager()
        // If there are no reports, no counter is built and the else branch completes the task at
        // once.
        if (reportManager.pendingReports.isNotEmpty()) {
            val reports = reportManager.pendingReports
            // The chunk size is read from core config, default 5. For example, 12 reports give
            // chunks of 5, 5 and 2, and a counter of 3. Kotlin's chunked throws
            // IllegalArgumentException for a size of zero or less.
            val chunks = reports.chunked(reportManager.config.getInteger("mediationReportRequestChunkCount", 5))
            val counter = MultiStepActionStateHolder(chunks.size)
            // The result handler is registered before the loop, so it is in place before any chunk
            // callback can arrive.
            counter.wait(
                ReportSendResultHandler(
                    result
                )
            )
            chunks.forEachIndexed { idx, list ->
                val successAction =
                    ReportSuccessAction(
                        reportManager,
                        list,
                        counter, idx
                    )
                val failureAction =
                    ReportFailureAction(counter, idx)
                // The chunk is grouped by class simple name for the log. For example, two items of
                // one class and one of another give counts of 2 and 1. Classes without a simple
                // name share the null key.
                val countInfo = list.groupBy { item -> item::class.simpleName }
                    .mapValues { entry -> entry.value.size }
                // The chunk is serialized only to measure its JSON length for the debug log; the
                // request itself is given the list.
                val chunkSize =
                    reportManager.reportAdapterLazy.value.toJson(list).length
                Tlog.debug(
                    LogTag.T_MEDIATOR, LogTag.T_REPORT, "Sending reports",
                    "Count" to countInfo,
                    "Reports" to list,
                    "Size" to chunkSize
                )

                // Device time info is read again for every chunk, and now() is taken as each
                // chunk's request is built, so each post carries its own send time.
                val deviceTimeInfo = reportManager.timeInfoProvider.getDeviceTimeInfo()

                val deviceTime =
                    reportManager.adNetworkRepository
                        .adNetworkService
                        .sendReports(
                            now(),
                            deviceTimeInfo.ntpTime,
                            deviceTimeInfo.trustedTime,
                            deviceTimeInfo.timezone,
                            deviceTimeInfo.autoTimezone,
                            deviceTimeInfo.autoTime,
                            TapsellInternals.mediationApplicationId,
                            list
                        )

                // On success, the body callback passes the chunk and its success action to
                // ReportChunkSuccessListener. On failure, only the failure action is passed, which
                // already holds the counter and the index.
                deviceTime.callBy(
                    ResponseBodyCallback(
                        ReportChunkSuccessListener(
                            list, successAction
                        )
                    ),
                    ReportChunkFailureCallback(failureAction)
                )
            }
        } else {
            // An empty report list counts as a successful run.
            result.success()
        }
    }
}
