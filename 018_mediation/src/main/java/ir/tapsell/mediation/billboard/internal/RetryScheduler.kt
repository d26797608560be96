/*
 * Ignores the success flag and schedules an event-posting task whose retry count is read from the
 * config key "eventRequestRetryCount", which defaults to 2.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.EventManager

internal class RetryScheduler(
    private val manager: EventManager
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        manager.taskScheduler.scheduleTask(
            EventPosterOptions(
                manager.config.getInteger(
                    "eventRequestRetryCount",
                    2
                )
            )
        )
    }
}
