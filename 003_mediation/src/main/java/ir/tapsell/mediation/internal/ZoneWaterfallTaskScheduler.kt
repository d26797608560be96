/*
 * Callback run after the config fetch result that schedules a waterfall update task for a single
 * zone, passing the zone id, request id and parameters as task data.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.appStatus
import ir.tapsell.mediation.core.internal.task.taskDataOf

internal class ZoneWaterfallTaskScheduler(
    private val manager: WaterfallManager,
    private val zoneId: String,
    private val requestId: String,
    private val requestParams: Map<String, Any>?
) : () -> Unit {
    override fun invoke() {
        // The zone's waterfall is requested only while the app is enabled.
        if (!manager.tapsellConfig.appStatus.isDisabled) manager.scheduler.scheduleTask(
            WaterfallUpdateTaskOptions.INSTANCE,
            zoneId,
            taskDataOf(
                "zone_id" to zoneId,
                "request_id" to requestId,
                "request_params" to (requestParams ?: emptyMap<String, Any>()).toString()
            )
        )
    }

}
