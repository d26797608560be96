/*
 * Handles a failed waterfall fetch for one zone by logging the error with the zone id and asking
 * the task result to retry; stored waterfalls are left untouched.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class WaterfallFetchErrorHandler(
    private val zoneId: String,
    private val result: TaskResult
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Tlog.error(
            LogTag.T_MEDIATOR,
            LogTag.T_WATERFALL,
            "Error trying to fetch zoneId waterfall",
            error,
            "zoneId" to zoneId
        )

        result.retry()
    }
}
