/*
 * Merges default waterfalls keyed by zone into the shared store, then reports task success.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.ad.waterfall.Waterfall

internal class DefaultWaterfallsHandler(
	private val state: WaterfallManager,
	private val result: TaskResult
) : (Map<String, Waterfall>) -> Unit {
	override fun invoke(waterfalls: Map<String, Waterfall>) {
		Tlog.debug(
			"Mediator",
			"Waterfall",
			"Default waterfall was captured for all zones",
			"ZoneCount" to waterfalls.size
		)

		val store = state.waterfallStore
		for ((key, waterfall) in waterfalls) {
			// Entries already in the store win. For example, if zone "a" already holds a
			// waterfall, the incoming default for "a" is dropped.
			if (!store.containsKey(key)) {
				store[key] = waterfall
			}
		}

		result.success()
	}
}
