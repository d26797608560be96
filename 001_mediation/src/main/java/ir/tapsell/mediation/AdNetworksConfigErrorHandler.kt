/*
 * Handles a failed ad network config fetch: it logs the error, then asks the task to retry when no
 * ad networks are in use yet, and otherwise completes it as a success.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class AdNetworksConfigErrorHandler(
    private val adNetworkManager: AdNetworkManager,
    private val result: TaskResult
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Tlog.error("Mediator", "Error trying to fetch adNetworks config", throwable)
        if (adNetworkManager.currentAdNetworks.isEmpty()) {
            result.retry()
        } else {
            result.success() // Fetch failed, but ad networks are already available.
        }
    }
}
