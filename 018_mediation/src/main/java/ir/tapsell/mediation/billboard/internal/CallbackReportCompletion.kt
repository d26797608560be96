/*
 * Maps a Boolean outcome onto a TaskResult: true marks the task successful, while false logs a
 * debug message and asks for a retry. Exactly one of success or retry is called per invocation.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

class CallbackReportCompletion(
    private val result: TaskResult
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            result.success()
        } else {
            Tlog.debug(
                BillboardLogTags.billboardTag, BillboardLogTags.callbackTag,
                "Scheduling a retry for sending callback reports due to failure."
            )
            result.retry()
        }
    }
}
