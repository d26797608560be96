/*
 * Merges fetched default waterfalls into the owner's waterfall store and then marks the task
 * successful.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class DefaultWaterfallCaptureLambda(private val owner: WaterfallManager, private val result: TaskResult) : Function1<Map<String, Any>, Unit> {
    override fun invoke(waterfalls: Map<String, Any>) {
        Tlog.debug("Mediator", "Waterfall", "Default waterfall was captured for all zones", "ZoneCount" to waterfalls.size)
        val waterfallStore = owner.waterfallStore
        for (entry in waterfalls.entries) {
            // Only zone keys that are absent get filled, so a waterfall already stored for a zone
            // is never overwritten by a default one.
            if (!waterfallStore.containsKey(entry.key)) waterfallStore[entry.key] = entry.value
        }
        result.success()
    }
}
