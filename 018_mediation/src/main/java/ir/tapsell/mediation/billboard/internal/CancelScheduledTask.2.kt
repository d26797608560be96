package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import java.util.concurrent.ThreadPoolExecutor

// Cancels an scheduled task and cancels its execution
internal class CancelScheduledTask(
    private val scheduler: TriggerScheduler,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        scheduler.apply {
            stateFullScheduler.run {
                // Does nothing if no task is registered for this ad. No remaining time is kept, so
                // it cannot be resumed.
                listeners.remove(adId)?.also {
                    (executor as ThreadPoolExecutor).remove(it.task)
                }
            }
        }
    }
}
