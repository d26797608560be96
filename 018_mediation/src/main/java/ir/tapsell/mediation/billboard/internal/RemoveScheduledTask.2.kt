package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import java.util.concurrent.ThreadPoolExecutor

// Removes an scheduled task and cancels its execution
internal class RemoveScheduledTask(
    private val scheduler: TriggerScheduler,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        with(scheduler.stateFullScheduler) {
            // Does nothing for an unknown ad id. The task leaves the executor queue and is not
            // kept for resuming.
            listeners.remove(adId)?.also {
                (executor as ThreadPoolExecutor).remove(it.task)
            }
        }
    }
}
