package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

/**
 * A callback to handle failures that occur during waterfall fetching.
 *
 * @property zoneId The unique identifier for the ad zone.
 * @property taskResult The task result to be retried in case of failure.
 */
internal class WaterfallFetchFailure(
    private val zoneId: String,
    private val taskResult: TaskResult,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(
            "Mediator",
            "Waterfall",
            "Error trying to fetch zoneId waterfall",
            error,
            "zoneId" to zoneId,
        )
        // Every error leads to a retry request; no error type is treated as final here.
        taskResult.retry()
    }
}
