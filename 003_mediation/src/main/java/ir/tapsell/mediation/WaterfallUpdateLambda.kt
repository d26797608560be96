/*
 * When invoked, schedules a WaterfallUpdateTask for the zone unless the app status read from the
 * mediator's config is disabled. It passes the zone id, request id and request parameters as task
 * data.
 */
package ir.tapsell.mediation

import ir.tapsell.getAppStatus
import ir.tapsell.internal.task.taskDataOf
import ir.tapsell.mediation.tasks.WaterfallUpdateTask

internal class WaterfallUpdateLambda(
    private val mediator: WaterfallManager,
    private val zoneId: String,
    private val requestId: String,
    private val requestParams: Map<String, String>?
) : () -> Unit {
    override fun invoke() {
        if (!getAppStatus(mediator.tapsellConfig).isDisabled() ){
            // The parameters are sent as the map's toString text, so null parameters become "{}"
            // and the task has to read that format back.
            mediator.taskScheduler.scheduleTask(
                WaterfallUpdateTask.WaterfallUpdateTaskOptions,
                zoneId,
                taskDataOf(
                    "zone_id" to zoneId,
                    "request_id" to requestId,
                    "request_params" to (requestParams ?: emptyMap<String, String>()).toString()
                )
            )
        }
    }

}
