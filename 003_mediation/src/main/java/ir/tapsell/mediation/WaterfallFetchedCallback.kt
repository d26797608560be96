/*
 * Handles a freshly fetched waterfall for one zone: logs its ad networks, caches it, wakes waiters
 * and marks the task successful.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.ad.waterfall.Waterfall

internal class WaterfallFetchedCallback(
    private val zoneId: String,
    private val waterfallRepository: WaterfallManager,
    private val taskResult: TaskResult
) : (Waterfall) -> Unit {

    override fun invoke(waterfall: Waterfall) {
        val waterfallAsString = waterfall.waterfall.map { it.adNetwork }
        Tlog.debug(
            "Mediator",
            "Waterfall",
            "New waterfall was fetched",
            "zoneId" to zoneId,
            "waterfall" to waterfallAsString
        )
        // Stored before waiters are released, so anyone woken finds the waterfall already cached;
        // a zone with no pending entry is simply skipped.
        waterfallRepository.waterfallStore[zoneId] = waterfall
        // Release anyone waiting for this zone's waterfall
        waterfallRepository.pendingWaterfalls[zoneId]?.complete()
        taskResult.success()
    }
}
