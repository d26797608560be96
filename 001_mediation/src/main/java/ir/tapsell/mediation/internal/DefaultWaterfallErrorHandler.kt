/*
 * Logs a failed default-waterfall fetch and reports the task for retry, leaving the zone cache
 * unchanged.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

class DefaultWaterfallErrorHandler(private val result: TaskResult) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(
            LogTag.T_MEDIATOR, LogTag.T_WATERFALL,
            "Error trying to fetch default waterfalls", error
        )
        result.retry()
    }
}
