/*
 * Merges fetched default waterfalls into the shared zone cache, then marks the task successful.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

class DefaultWaterfallsCallback(private val mediatorContext: MediatorContext, private val result: TaskResult) : (Map<String, Waterfall>) -> Unit {
    override fun invoke(defaultWaterfalls: Map<String, Waterfall>) {
        Tlog.debug(
            LogTag.T_MEDIATOR, LogTag.T_WATERFALL,
            "Default waterfall was captured for all zones",
            "ZoneCount" to defaultWaterfalls.size
        )

        val waterfalls = mediatorContext.waterfalls
        defaultWaterfalls.forEach {
            // Zones already cached keep their entry and only missing zones get a default; for
            // example, cache {A} with defaults {A, B} adds only B.
            if (!waterfalls.containsKey(it.key)) {
                waterfalls[it.key] = it.value
            }
        }
        // Success is reported even when the map is empty.
        result.success()
    }
}
