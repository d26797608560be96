/*
 * Handles a failed default-waterfalls fetch by logging the error and asking the task to retry
 * rather than fail; stored waterfalls are left untouched.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.LogTag.T_WATERFALL
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

class DefaultWaterfallsErrorHandler(private val result: TaskResult) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Tlog.error(parent = T_MEDIATOR, self = T_WATERFALL,
            message = "Error trying to fetch default waterfalls", throwable = throwable)
        result.retry()
    }

}
