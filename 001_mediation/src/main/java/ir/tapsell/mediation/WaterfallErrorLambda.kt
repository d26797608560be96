/*
 * Logs a failed default waterfall fetch and asks the task result to retry.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class WaterfallErrorLambda(private val result: TaskResult) : Function1<Throwable, Unit> {
    override fun invoke(exception: Throwable) {
        Tlog.error("Mediator", "Waterfall", "Error trying to fetch default waterfalls", exception)
        result.retry()
    }

}
