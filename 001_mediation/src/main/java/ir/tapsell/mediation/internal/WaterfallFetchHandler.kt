/*
 * Handles a successful waterfall fetch for one zone: logs the fetched network order, stores the
 * waterfall in the shared MediatorContext, completes that zone's lifecycle state, then reports the
 * task as succeeded.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class WaterfallFetchHandler(
    private val zoneId: String,
    private val context: MediatorContext,
    private val result: TaskResult
) : (Waterfall) -> Unit {

    override fun invoke(waterfall: Waterfall) {
        Tlog.debug(
            LogTag.T_MEDIATOR,
            LogTag.T_WATERFALL,
            "New waterfall was fetched",
            "zoneId" to zoneId,
            "waterfall" to waterfall.adNetworkConfigs.map { config -> config.adNetwork }
        )

        // Stored before the lifecycle state completes, so code released by completion can already
        // read it; a zone with no state entry is only stored.
        context.waterfalls[zoneId] = waterfall
        context.lifecycleStates[zoneId]?.complete()

        result.success()
    }
}
