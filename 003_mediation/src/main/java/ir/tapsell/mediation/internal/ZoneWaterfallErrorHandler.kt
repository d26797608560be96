/*
 * Handles a failed waterfall fetch for one zone by logging it with the zone id and asking the task
 * to retry. The stored waterfall and any waiters on that zone stay as they are.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.LogTag.T_WATERFALL
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

class ZoneWaterfallErrorHandler(private val zoneId: String, private val result: TaskResult)
    : (Throwable) -> Unit
{
    override fun invoke(throwable: Throwable) {
        Tlog.error(
            parent = T_MEDIATOR, self = T_WATERFALL,
            message = "Error trying to fetch zoneId waterfall",
            throwable = throwable, "zoneId" to zoneId
        )
        result.retry()
    }

}
