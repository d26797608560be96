/*
 * Delivers a zone's waterfall to the callback and also requests a fresh one. A cached waterfall is
 * handed over at once. Otherwise the callback is parked on the zone's LifecycleState and fires
 * only if a waterfall is cached by the time that wait releases it. In both cases a
 * FetchWaterfallTask is scheduled after the config fetch result, unless the app is disabled.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.getAppStatus
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.taskDataOf
import ir.tapsell.mediation.core.utils.common.LifecycleState

class ZoneWaterfallFetcher(
    private val mediatorContext: MediatorContext,
    private val zoneId: String,
    private val requestId: String,
    private val params: Map<String, Any?>?,
    private val callback: WaterfallCallback
) : () -> Unit {
    override fun invoke() {
        val zoneWaterfall = mediatorContext.waterfalls[zoneId]
        if (zoneWaterfall != null) {
            callback.onWaterfall(zoneWaterfall)
        } else {
            var zoneLifecycleState = mediatorContext.lifecycleStates[zoneId]
            Tlog.warn(
                LogTag.T_MEDIATOR, LogTag.T_WATERFALL,
                "No waterfall was available in cache for requested zone id",
                "zoneId" to zoneId,
                "requestId" to requestId
            )
            if (zoneLifecycleState == null) {
                // The first request for an uncached zone creates its state, so later requests for
                // the same zone share it.
                zoneLifecycleState = LifecycleState()
                mediatorContext.lifecycleStates[zoneId] = zoneLifecycleState
            }
            zoneLifecycleState.wait {
                mediatorContext.waterfalls[zoneId]?.let(callback::onWaterfall)
            }
        }
        // A null params map is sent as "{}"; mapOf("a" to 1) would be sent as "{a=1}".
        val sanitizedParams = params ?: emptyMap()
        mediatorContext.networkCourier.waitForConfigFetchResult {
            val appStatus = getAppStatus(mediatorContext.appContext)
            if (!appStatus.isDisabled()) {
                mediatorContext.taskScheduler.scheduleTask(
                    FetchWaterfallTask,
                    zoneId,
                    taskDataOf(
                        "zone_id" to zoneId,
                        "request_id" to requestId,
                        "request_params" to sanitizedParams.toString()
                    )
                )
            }
        }
    }
}
