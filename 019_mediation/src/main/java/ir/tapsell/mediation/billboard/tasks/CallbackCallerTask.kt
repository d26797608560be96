/*
 * Sends one callback URL taken from the work input as a background job and, if the input flags ask
 * for it, records a success or failure report for the ad. perform first looks up the billboard
 * component and reads the URL. It then sends the URL through networkCourier and returns Retry on
 * any error, so the scheduler runs it again. Options sets the scheduling rules, and the caller
 * supplies the attempt limit. When attempts run out, onMaximumRetriesReached files the failure
 * report with the message kept from a failed send.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.task.CoroutineTapsellTask
import ir.tapsell.core.internal.task.OneTimeTaskOptions
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.BillboardManager
import ir.tapsell.mediation.billboard.CallbackReportStore
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import kotlin.reflect.KClass

internal class CallbackCallerTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("BillboardCallbackCaller", context, workerParameters) {

    /**
     * Neither field is assigned in this class, so both must be set before perform reads them, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var networkCourier: BillboardManager
    lateinit var callbackReporter: CallbackReportStore

    private var errorMessage: String? = null

    override suspend fun perform(): TaskResult {
        // This lookup runs before anything else; if the component is missing, the task throws
        // instead of returning a Failure result.
        TapsellInternals.getComponent(BillboardComponent::class.java)?.attachTask(this)
            ?: throw TapsellException("Error trying to retrieve billboard instance in callback caller task")

        // A missing URL returns Failure instead of Retry, since another attempt would read the
        // same input.
        val callbackUrl = inputData.getString("input-data-url") ?: return TaskResult.Failure(
            Throwable("Callback URL is not provided")
        )

        // A failed call is retried; its message is kept for the failure report
        val error = networkCourier.sendCallback(callbackUrl).exceptionOrNull()
        if (error != null) {
            errorMessage = error.message
            return TaskResult.Retry
        }

        // The report is sent only when the flag is set and both the ad id and the tag are present;
        // if either is missing, the report is skipped without notice.
        if (inputData.getBoolean("input-data-success-report", false)) {
            val adId = inputData.getString("input-data-ad-id")
            val tag = inputData.getString("input-data-tag")
            if (adId != null && tag != null) {
                callbackReporter.sendReport(UrlCallbackReport(adId, tag, true))
            }
        }

        return TaskResult.Success
    }

    override fun onMaximumRetriesReached() {
        if (inputData.getBoolean("input-data-failure-report", false)) {
            val adId = inputData.getString("input-data-ad-id")
            val tag = inputData.getString("input-data-tag")
            if (adId != null && tag != null) {
                callbackReporter.sendReport(UrlCallbackReport(adId, tag, false, errorMessage))
            }
        }
    }

    internal data class Options(val retryCount: Int) : OneTimeTaskOptions() {
        override fun taskId(): String = "tapsell_billboard_callback_caller_task"
        override fun task(): KClass<CallbackCallerTask> = CallbackCallerTask::class
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        /**
         * A new request under this id is appended after the work already queued instead of
         * dropping it; if that existing chain has failed or been cancelled, the new request
         * replaces it.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun backoffDelay(): Time = seconds(30L)
        /**
         * The attempt limit comes from the caller, while the timing is fixed: under EXPONENTIAL
         * the delay starts at 30 s and doubles, giving 30 s, 60 s, 120 s.
         */
        override fun maxAttemptsCount(): Int = retryCount
    }
}
