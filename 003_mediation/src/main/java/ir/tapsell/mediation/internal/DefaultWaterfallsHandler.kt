/*
 * Merges a batch of default waterfalls, keyed by zone id, into the manager's stored map and then
 * reports the task as succeeded.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.LogTag.T_WATERFALL
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class DefaultWaterfallsHandler(
    private val manager: WaterfallManager,
    private val result: TaskResult,
) : (Map<String, Waterfall>) -> Unit {
    override fun invoke(waterfalls: Map<String, Waterfall>) {
        Tlog.debug(
            T_MEDIATOR,
            T_WATERFALL,
            "Default waterfall was captured for all zones",
            "ZoneCount" to waterfalls.size
        )
        val storedWaterfalls = manager.waterfalls
        // Only absent zones are filled, so stored waterfalls win over defaults: with A stored and
        // defaults for A and B, only B is added.
        waterfalls.forEach {
            if (!storedWaterfalls.containsKey(it.key)) {
                storedWaterfalls[it.key] = it.value
            }
        }
        result.success()
    }
}
