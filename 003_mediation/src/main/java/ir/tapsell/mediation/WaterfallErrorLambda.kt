/*
 * Error callback that logs a failed fetch of the default waterfalls under the Mediator tags, then
 * marks the task result for retry.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class WaterfallErrorLambda(private val result: TaskResult) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(
            "Mediator", "Waterfall",
            "Error trying to fetch default waterfalls", error
        )
        result.retry()
    }
}
