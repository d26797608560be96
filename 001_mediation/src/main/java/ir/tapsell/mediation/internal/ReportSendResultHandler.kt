/*
 * Maps the boolean outcome of a report upload onto a scheduled task's result. Success completes
 * the task; failure logs a debug note and asks for a retry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class ReportSendResultHandler(
    private val result: TaskResult
) : (Boolean) -> Unit {

    override fun invoke(isSuccessful: Boolean) {
        if (isSuccessful) {
            result.success()
        } else {
            Tlog.debug(
                LogTag.T_MEDIATOR,
                LogTag.T_REPORT,
                "Scheduling a retry for sending reports due to failure."
            )
            result.retry()
        }
    }
}
