/*
 * Handles a failed waterfall fetch for one zone by logging the error with the zone id, then asking
 * the owning task to retry.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class WaterfallFetchErrorHandler(
    private val zoneId: String,
    private val taskResult: TaskResult
) : (Throwable) -> Unit {
    override fun invoke(
        error: Throwable
    ) {
        Tlog.error(
            "Mediator",
            "Waterfall",
            "Error trying to fetch zoneId waterfall",
            error,
            "zoneId" to zoneId
        )
        // The retry is requested after logging, so each failed attempt leaves one log entry.
        taskResult.retry()
    }
}
