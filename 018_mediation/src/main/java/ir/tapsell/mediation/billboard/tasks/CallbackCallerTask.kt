/*
 * Fires one callback URL request as a background task, using the URL, ad id, tag and report flags
 * passed in the task's input data. A failed request yields Retry so the runner tries again, and
 * once retries run out onMaximumRetriesReached may file a failure report carrying the last error
 * message. A successful request may file a success report instead. Either report is sent only when
 * its own input flag is true and both ad id and tag are present.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardRepository
import ir.tapsell.mediation.billboard.internal.BillboardRepositoryProvider
import ir.tapsell.mediation.billboard.internal.CallbackReporter
import ir.tapsell.mediation.billboard.internal.CallbackReporterProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

class CallbackCallerTask(
        context: Context,
        workerParameters: WorkerParameters,
) : CoroutineTapsellTask(
        tag = "BillboardCallbackCaller",
        context = context,
        workerParameters = workerParameters,
) {
    lateinit var networkCourier: BillboardRepository
    lateinit var callbackReporter: CallbackReporter
    /**
     * Set only when sendCallback fails, so the failure report can carry the reason; it stays null
     * if this instance saw no failure.
     */
    var errorMessage: String? = null

    override suspend fun perform(): TaskResult {
        TapsellInternals.getComponent(BillboardComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve billboard instance in callback caller task")

        networkCourier = BillboardRepositoryProvider.get()
        callbackReporter = CallbackReporterProvider.get()

        val url =
            inputData.getString("input-data-url")
                ?: return TaskResult.Failure(Throwable("Callback URL is not provided"))
        val callResult = networkCourier.sendCallback(url)
        // sendCallback returns a Result, so an exception inside the call becomes a Retry here
        // instead of being thrown out of perform.
        val error = callResult.exceptionOrNull()
        if (error != null) {
            errorMessage = error.message
            return TaskResult.Retry
        }

        if (inputData.getBoolean("input-data-success-report", false)) {
            val adId = inputData.getString("input-data-ad-id")
            val tag = inputData.getString("input-data-tag")
            if (adId != null && tag != null) {
                callbackReporter.report(UrlCallbackReport(adId = adId, tag = tag, isSuccess = true))
            }
        }

        return TaskResult.Success
    }

    override fun onMaximumRetriesReached() {
        if (inputData.getBoolean("input-data-failure-report", false)) {
            val adId = inputData.getString("input-data-ad-id")
            val tag = inputData.getString("input-data-tag")
            if (adId != null && tag != null) {
                callbackReporter.report(UrlCallbackReport(
                    adId = adId,
                    tag = tag,
                    isSuccess = false,
                    errorMessage = errorMessage,
                ))
            }
        }
    }
}
