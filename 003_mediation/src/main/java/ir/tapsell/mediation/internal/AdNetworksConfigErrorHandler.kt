/*
 * Handles a failed fetch of the ad networks configuration. It works as the error callback of a
 * task and uses the shared TaskResult to decide whether that task runs again.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class AdNetworksConfigErrorHandler(
    private val manager: AdNetworkManager,
    private val taskResult: TaskResult
) : (Throwable) -> Unit {
    /**
     * Logs a failed adNetworks config fetch. The task is retried while the [manager] knows no ad networks yet,
     * otherwise it is marked as successful.
     */
    override fun invoke(error: Throwable) {
        Tlog.error(LogTag.T_MEDIATOR, "Error trying to fetch adNetworks config", error)

        // An empty list means no configuration has been loaded yet, so the task is retried.
        // Otherwise the networks already known stay in use.
        if (manager.adNetworks.isEmpty()) {
            taskResult.retry()
        } else {
            taskResult.success()
        }
    }
}
