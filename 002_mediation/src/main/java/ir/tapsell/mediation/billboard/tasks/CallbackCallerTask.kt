/*
 * Runs a background job that calls one callback URL, taken from the work input, through the
 * billboard repository. When the input flags ask for it, the job also records the outcome as a
 * UrlCallbackReport. The injected fields are set by component.inject at the start of perform. A
 * failed send stores its error message and asks for a retry. When retries run out,
 * onMaximumRetriesReached files a failure report that carries that message.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardRepository
import ir.tapsell.mediation.billboard.internal.CallbackReporter
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import kotlin.reflect.KClass

class CallbackCallerTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask(
    tag = "BillboardCallbackCaller",
    context = context,
    workerParameters = workerParameters
) {

    /**
     * Set by component.inject in perform, so it must not be read before perform has run.
     */
    internal lateinit var networkCourier: BillboardRepository

    internal lateinit var callbackReporter: CallbackReporter

    /**
     * Holds the message of the last failed send, or null if the exception had no message; it is
     * read by onMaximumRetriesReached.
     */
    var failureMessage: String? = null

    override suspend fun perform(): TaskResult {

        val component =
            TapsellInternals.getComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Error trying to retrieve billboard instance in callback caller task")

        component.inject(this)

        // A missing URL ends the job with Failure instead of Retry, because a retry would read the
        // same input.
        val url =
            inputData.getString("input-data-url")
                ?: return TaskResult.Failure(Throwable("Callback URL is not provided"))

        val sendResult = networkCourier.send(url)
        if (sendResult.isSuccess) {
            // A success report is added only when the flag is true (it defaults to false) and both
            // the ad id and the tag are present; otherwise nothing is recorded.
            if (inputData.getBoolean("input-data-success-report", false)) {
                val adId = inputData.getString("input-data-ad-id")
                val tag = inputData.getString("input-data-tag")
                if (adId != null && tag != null) {
                    callbackReporter.addReport(UrlCallbackReport(adId, tag, true))
                }
            }
            return TaskResult.Success
        } else {
            failureMessage = sendResult.exceptionOrNull()?.message
            return TaskResult.Retry
        }
    }

    /**
     * Mirrors the success path: the report is filed only with the failure flag set and both ids
     * present, and it is marked false with failureMessage attached.
     */
    override fun onMaximumRetriesReached() {
        if (inputData.getBoolean("input-data-failure-report", false)) {
            val adId = inputData.getString("input-data-ad-id")
            val tag = inputData.getString("input-data-tag")
            if (adId != null && tag != null) {
                callbackReporter.addReport(UrlCallbackReport(adId, tag, false, failureMessage))
            }
        }
    }

    /**
     * retryCount becomes maxAttemptsCount; as a data class, two options objects are equal when
     * their retryCount values match.
     */
    data class CallbackCallerOptions(val retryCount: Int) : OneTimeTaskOptions() {
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun task(): KClass<CallbackCallerTask> = CallbackCallerTask::class
        override fun taskId(): String = "tapsell_billboard_callback_caller_task"
        /**
         * Under WorkManager's APPEND_OR_REPLACE policy, new calls queue behind pending ones with
         * the same unique name, and a failed or cancelled chain is replaced rather than blocking
         * them.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun backoffDelay(): Time = seconds(30L)
        override fun maxAttemptsCount(): Int = retryCount
        override fun toString(): String = "Options(retryCount=$retryCount)"
    }
}
