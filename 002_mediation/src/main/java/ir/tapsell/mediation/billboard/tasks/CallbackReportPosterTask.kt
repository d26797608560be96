/*
 * Posts the reports stored in the callback reporter to the event API in chunks and completes the
 * given TaskResult. If no reports are stored, it succeeds at once without any network call.
 * Otherwise, a MultiStepActionStateHolder is created with one step per chunk and given a
 * CallbackReportCompletion that wraps the result. Each chunk's request gets success and failure
 * handlers built around that holder and the chunk's index. Completion is therefore driven by the
 * network callbacks, not by perform returning.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.CallbackReportBatchFailure
import ir.tapsell.mediation.billboard.internal.CallbackReportBatchSuccess
import ir.tapsell.mediation.billboard.internal.CallbackReportCompletion
import ir.tapsell.mediation.billboard.internal.CallbackReportSuccessHandler
import ir.tapsell.mediation.billboard.internal.ResponseBodyInvoker
import ir.tapsell.mediation.billboard.internal.SendFailureHandler
import kotlin.reflect.KClass

class CallbackReportPosterTask(
    context: Context,
    workerParameters: WorkerParameters
) : BasicTapsellTask(
    tag = "BillboardCallbackReporter",
    context = context,
    workerParameters = workerParameters
) {
    override fun perform(result: TaskResult) {
        val component =
            TapsellInternals.getComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Error trying to retrieve billboard instance in callback reporter task")

        val callbackReporter = component.callbackReporter()
        if (callbackReporter.storedReports.isNotEmpty()) {
            // Chunking
            val chunkSize =
                callbackReporter.billboardConfig.getInteger("callbackReportRequestChunkCount", 300)
            val callbackReportsToSend = callbackReporter.storedReports.chunked(chunkSize)

            // setting actions listener
            val actionStateHolder = MultiStepActionStateHolder(callbackReportsToSend.size)
            // The completion is registered before the forEachIndexed loop sends any chunk.
            actionStateHolder.wait(CallbackReportCompletion(result))

            // Sending chunks
            callbackReportsToSend.forEachIndexed { chunkIndex, chunk ->
                val chunkActionSender = CallbackReportBatchSuccess(callbackReporter, chunk, actionStateHolder, chunkIndex)
                val failureListener = CallbackReportBatchFailure(actionStateHolder, chunkIndex)

                Tlog.debug(
                    BillboardLogTags.billboardTag,
                    BillboardLogTags.subTag,
                    "Sending callback reports",
                    "Count" to chunk.size,
                    "Reports" to chunk
                )

                val successListener = CallbackReportSuccessHandler(chunk, chunkActionSender)
                val reportFailureListener = SendFailureHandler(failureListener)
                // callBy routes the response body through ResponseBodyInvoker to
                // CallbackReportSuccessHandler, and routes errors to SendFailureHandler, which
                // forwards them to the batch failure listener.
                callbackReporter.networkCourier.eventApi.reportCallbacks(chunk).callBy(
                    onSuccess = ResponseBodyInvoker(successListener),
                    onFailure = reportFailureListener
                )
            }
        } else {
            // With nothing stored, the result is completed directly and no holder or request is
            // created.
            result.success()
        }
    }

    object CallbackReportPosterOptions : OneTimeTaskOptions() {
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun task(): KClass<CallbackReportPosterTask> = CallbackReportPosterTask::class
        override fun taskId(): String = "tapsell_billboard_callback_report_poster_task"
        /**
         * Under WorkManager's KEEP policy, a poster request is dropped while one with the same
         * unique name is still pending or running.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun backoffDelay(): Time = seconds(30L)
        override fun maxAttemptsCount(): Int = 2
    }
}
