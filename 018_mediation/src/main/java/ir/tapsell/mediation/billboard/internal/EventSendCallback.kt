/*
 * Maps a send outcome onto the task result. Success finishes the task, while failure logs a debug
 * message and asks the task framework to retry the task.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class EventSendCallback(private val result: TaskResult) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            result.success()
        } else {
            Tlog.debug(
                TAG,
                eventTag, "Scheduling a retry for sending ad events due to failure."
            )
            result.retry()
        }
    }
}
