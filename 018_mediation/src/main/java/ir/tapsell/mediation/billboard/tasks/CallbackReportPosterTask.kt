/*
 * Uploads the queued callback reports in chunks as a background task and completes the given
 * TaskResult through asynchronous callbacks rather than by returning. Reports are split by a
 * configurable chunk size, and each chunk is posted through the reporter's repository. Each
 * chunk's success or failure action is tied, by the chunk's index, to a shared
 * MultiStepActionStateHolder. The holder is sized to the chunk count and is handed a
 * CallbackReportCompletion wrapping result, so those per-chunk actions decide the task's outcome.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardTags
import ir.tapsell.mediation.billboard.internal.CallbackReportBatchFailure
import ir.tapsell.mediation.billboard.internal.CallbackReportBatchSuccess
import ir.tapsell.mediation.billboard.internal.CallbackReportCompletion
import ir.tapsell.mediation.billboard.internal.CallbackReportFailureHandler
import ir.tapsell.mediation.billboard.internal.CallbackReportSuccessHandler
import ir.tapsell.mediation.billboard.internal.CallbackReporterProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

class CallbackReportPosterTask(
        context: Context,
        workerParameters: WorkerParameters,
) : BasicTapsellTask(
        tag = "BillboardCallbackReporter",
        context = context,
        workerParameters = workerParameters,
) {
    override fun perform(result: TaskResult) {
        TapsellInternals.getComponent(BillboardComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve billboard instance in callback reporter task")

        val callbackReporter = CallbackReporterProvider.get()
        if (callbackReporter.reports.isNotEmpty()) {
            val reports = callbackReporter.reports
            val config = callbackReporter.config
            // Chunk size comes from the reporter config under callbackReportRequestChunkCount and
            // defaults to 300. For example, 650 reports give chunks of 300, 300 and 50, so the
            // holder below is sized for 3 actions indexed 0 to 2.
            val chunkCount = config.getInteger(
                "callbackReportRequestChunkCount",
                300
            )
            val reportChunks = reports.chunked(chunkCount)

            val stateHolder =
                MultiStepActionStateHolder(requiredActionCount = reportChunks.size).apply {
                    wait(CallbackReportCompletion(result))
                }

            // Every chunk is dispatched in this loop, and the index lets each chunk's success or
            // failure action mark its own step in the shared holder.
            reportChunks.forEachIndexed { index, eventChunk ->
                val removeAction =
                    CallbackReportBatchSuccess(callbackReporter, eventChunk, stateHolder, index)
                val failureAction =
                    CallbackReportBatchFailure(stateHolder, index)
                Tlog.debug(
                    BillboardTags.logTag, BillboardTags.eventTag, "Sending callback reports",
                    "Count" to eventChunk.size,
                    "Reports" to eventChunk,
                )
                callbackReporter.repository.sendReports(
                    reports = eventChunk,
                    onSuccess = CallbackReportSuccessHandler(eventChunk, removeAction),
                    onFailure = CallbackReportFailureHandler(failureAction),
                )
            }
        } else {
            // With nothing queued there are no chunk steps to wait on, so result is completed at
            // once.
            result.success()
        }
    }
}
