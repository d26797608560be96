/*
 * Uploads every pending callback report in size-limited chunks as a background job. perform gets
 * the report store from the billboard component and finishes at once when nothing is pending.
 * Otherwise it splits the pending list, registers a multi-step state holder sized to the chunk
 * count, and posts each chunk. Each chunk gets a success handler that removes exactly that chunk's
 * reports from the store, and a failure handler keyed by the chunk index. The callbacks given to
 * callBy, not the return of perform, settle the task result when reports are sent.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.internal.task.OneTimeTaskOptions
import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.core.utils.MultiStepActionStateHolder
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.callBy
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.NotifyReportFailure
import ir.tapsell.mediation.billboard.LogReportFailure
import ir.tapsell.mediation.billboard.LogReportsSent
import ir.tapsell.mediation.billboard.RemoveSentReports
import ir.tapsell.mediation.billboard.ResponseBodyIgnoringCallback
import ir.tapsell.mediation.billboard.RetryReportResult
import kotlin.reflect.KClass

class CallbackReportPosterTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("BillboardCallbackReporter", context, workerParameters) {
    override fun perform(result: TaskResult) {
        val callbackReportStore =
            TapsellInternals.getComponent(BillboardComponent::class.java)?.getCallbackReportStore()
                ?: throw TapsellException("Error trying to retrieve billboard instance in callback reporter task")

        // With nothing pending, no request or state holder is created, and the result is marked
        // successful directly.
        if (callbackReportStore.pendingReports.isEmpty()) {
            result.success()
            return
        }

        // Reports are sent in chunks; the holder settles the task result once every chunk is done
        val reportChunks = callbackReportStore.pendingReports.chunked(
            callbackReportStore.billboardConfig.getInteger("callbackReportRequestChunkCount", 300)
        )
        // The chunk size comes from config and defaults to 300; for example, 650 pending reports
        // give chunks of 300, 300 and 50, so the holder expects 3 steps. A configured size of zero
        // or less makes chunked throw IllegalArgumentException.
        val chunkSendingStateHolder = MultiStepActionStateHolder(reportChunks.size).apply {
            wait(RetryReportResult(result))
        }

        // The index ties each chunk's success or failure to its own step in the holder.
        reportChunks.forEachIndexed { index, reports ->
            val doAfterSending = RemoveSentReports(
                callbackReportStore, reports, chunkSendingStateHolder, index
            )
            val doAfterFailing = NotifyReportFailure(chunkSendingStateHolder, index)
            Tlog.debug(
                BillboardLogTags.ROOT, BillboardLogTags.NETWORK, "Sending callback reports",
                "Count" to reports.size, "Reports" to reports
            )
            // On success, logging runs around the removal of this chunk's reports; on failure,
            // logging runs around the failure notice for this index.
            with(callbackReportStore.networkCourier) {
                callbackApi.postReports(reports).callBy(
                    ResponseBodyIgnoringCallback(LogReportsSent(reports, doAfterSending)),
                    LogReportFailure(doAfterFailing)
                )
            }
        }
    }

    object Options : OneTimeTaskOptions() {
        override fun taskId(): String = "tapsell_billboard_callback_report_poster_task"
        override fun task(): KClass<CallbackReportPosterTask> = CallbackReportPosterTask::class
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        /**
         * KEEP ignores a new request while one is queued or running; a running task sends only the
         * reports that were pending when perform read the store.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun backoffDelay(): Time = seconds(30L)
        /**
         * Unlike the other two tasks, this one fixes the attempt limit at 2 instead of taking it
         * from the caller.
         */
        override fun maxAttemptsCount(): Int = 2
    }
}
