/*
 * Maps a send outcome onto a task result. Success completes the task, while failure logs a debug
 * line and asks the scheduler to retry.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskResult

class SendResultHandler(val result: TaskResult) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            result.success()
        } else {
            Tlog.debug(
                tag, eventTag,
                "Scheduling a retry for sending ad events due to failure."
            )
            result.retry()
        }
    }
}
