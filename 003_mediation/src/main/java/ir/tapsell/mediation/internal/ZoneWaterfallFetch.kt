/*
 * Runs a zone's waterfall lookup. It answers the listener from the stored waterfalls when it can;
 * otherwise it parks a callback on the zone's lifecycle state. In both cases it schedules a
 * refresh of that zone's waterfall once the config fetch has a result.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.LogTag.T_WATERFALL
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class ZoneWaterfallFetch(
    private val manager: WaterfallManager,
    private val zoneId: String,
    private val requestId: String,
    private val requestParams: Map<String, Any>?,
    private val listener: WaterfallListener
) : () -> Unit {
    override fun invoke() {
        val waterfall = manager.waterfalls[zoneId]
        if (waterfall != null) {
            listener.onWaterfall(waterfall)
        } else {
            Tlog.warn(parent = T_MEDIATOR, self = T_WATERFALL, message = "No waterfall was available in cache for requested zone id",
                "zoneId" to zoneId, "requestId" to requestId)
            // Waits on the zone's state, which is created on first use;
            // WaterfallFetchSuccessHandler completes it after storing a fetched waterfall.
            manager.lifecycleStates
                .getOrPut(zoneId) { LifecycleState() }
                .wait(CachedWaterfallCallback(manager, zoneId, listener))
        }
        manager.coreLifecycle.waitForConfigFetchResult(
            ZoneWaterfallTaskScheduler(
                manager,
                zoneId,
                requestId,
                requestParams
            )
        )
    }
}
