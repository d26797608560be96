/*
 * Logs a failed ad network config fetch, then retries the task only when the mediator has no ad
 * networks yet, otherwise marks it successful.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

class AdNetworksConfigErrorHandler(
    private val mediator: Mediator,
    private val taskResult: TaskResult
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Tlog.error("Mediator", "Error trying to fetch adNetworks config", throwable)
        if (mediator.adNetworks.isEmpty()) {
            taskResult.retry()
        } else {
            taskResult.success()
        }
    }
}
