/*
 * Stores a freshly fetched waterfall for one zone, wakes anything waiting on that zone, and marks
 * the fetch task successful.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.LogTag.T_WATERFALL
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class WaterfallFetchSuccessHandler(
    private val zoneId: String,
    private val manager: WaterfallManager,
    private val result: TaskResult
) : (Waterfall) -> Unit {
    override fun invoke(waterfall: Waterfall) {
        Tlog.debug(parent = T_MEDIATOR, self = T_WATERFALL, message = "New waterfall was fetched",
            "zoneId" to zoneId, "waterfall" to waterfall.waterfall.map { it.adNetwork }
        )
        // Unlike default waterfalls, this overwrites any stored entry. It must come before
        // complete() so that woken CachedWaterfallCallback instances can read it.
        manager.waterfalls[zoneId] = waterfall
        manager.lifecycleStates[zoneId]?.complete()
        result.success()
    }

}
