/*
 * Maps a send outcome onto a task result: true completes the task, while false logs a debug
 * message and asks for the task to be retried.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskResult

class RetryReportResult(private val result: TaskResult) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            result.success()
        } else {
            Tlog.debug(
                utilsTag,
                callbackTag,
                "Scheduling a retry for sending callback reports due to failure."
            )
            result.retry()
        }
    }
}
