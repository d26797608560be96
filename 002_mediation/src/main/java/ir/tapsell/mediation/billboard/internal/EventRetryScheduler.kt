/*
 * Each invocation schedules an event-posting task, passing it the configured
 * eventRequestRetryCount, with 2 as the default.
 */
package ir.tapsell.mediation.billboard.internal

internal class EventRetryScheduler(
    private val services: BillboardServices
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        services.taskScheduler.scheduleTask(
            EventPosterTaskOptions((
                    services.billboardConfig.getInteger(
                        "eventRequestRetryCount",
                        2
                    )))
        )
    }
}
