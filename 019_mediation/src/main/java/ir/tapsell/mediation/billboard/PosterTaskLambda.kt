/*
 * Each call schedules an EventPosterTask whose retry count comes from the eventRequestRetryCount
 * config value, with 2 as the default.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.event.EventTracker
import ir.tapsell.mediation.billboard.tasks.EventPosterTask

class PosterTaskLambda(
    val eventTracker: EventTracker
) : (Boolean) -> Unit {
    override fun invoke(didReset: Boolean) {
        eventTracker.taskScheduler.scheduleTask(
            EventPosterTask.Task(
                eventTracker.config.getInteger("eventRequestRetryCount", 2)
            )
        )
    }
}
