package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now
import java.util.concurrent.ThreadPoolExecutor

// Cancel the current scheduled task but keep the remaining time for later restarts
internal class PauseScheduledTask(
    private val scheduler: TriggerScheduler,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        with(scheduler.stateFullScheduler) {
            // Nothing goes into pending if the ad had no scheduled task.
            val task = listeners.remove(adId)

            task?.also {
                (executor as ThreadPoolExecutor).remove(task.task)
            }

            task?.also {
                // Time left until it was due. For example, triggered at 1000 with delay 5000 and
                // paused at 4000 leaves 2000. It is zero or negative once overdue.
                val remainingTime = task.triggerTime + task.delay - now()
                pending[adId] = PausedTask(it.task, remainingTime)
            }
        }
    }
}
