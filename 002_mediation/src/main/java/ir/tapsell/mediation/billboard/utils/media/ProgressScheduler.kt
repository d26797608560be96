/*
 * Runs a repeating progress tick for each id. When the delay passes, each tick runs on the UI
 * executor. If the player is playing, it reports position and duration, fires completion at the
 * end, then schedules itself again. The map keeps one task per id, and the runner reads it by id
 * when it fires.
 */
package ir.tapsell.mediation.billboard.utils.media

import ir.tapsell.mediation.billboard.internal.ProgressPosition
import ir.tapsell.mediation.billboard.internal.VideoListeners
import ir.tapsell.mediation.core.internal.TapsellExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal class ProgressScheduler {
    val executor = TapsellExecutor("progress-scheduler", 1)
    val scheduledTasks = LinkedHashMap<String, ScheduledTask>()
    val pausedTasks = LinkedHashMap<String, PausedTask>()

    fun schedule(
        id: String,
        delay: Time,
        player: androidx.media3.common.Player,
        listeners: VideoListeners
    ) {
        // Scheduling an id again replaces its earlier task in the map.
        scheduledTasks.remove(id)?.let {
            executor.remove(it.todo)
        }
        val newSchedule = ScheduledTask(
            todo = {
                if (player.isPlaying) {
                    (player.currentPosition to player.duration).takeIf { it.second > 0 }
                        ?.let { (position, duration) ->
                            ProgressPosition(position, duration)
                        }?.also { progress ->
                            listeners.progressChange.forEach { it(progress) }
                        }
                    // Completion fires on each playing tick once the position reaches a positive
                    // duration.
                    if (player.duration > 0 && player.currentPosition >= player.duration) {
                        listeners.completion.forEach { it() }
                    }
                }
                // Reschedule the next progress tick
                schedule(id, delay, player, listeners)
            },
            triggerTime = now(),
            delay = delay
        )
        scheduledTasks[id] = newSchedule
        // The delayed job posts a runner that looks up the task by id only at run time.
        executor.schedule(delay) {
            uiExecutor(ScheduledTaskRunner(this, id))
        }
    }

    data class ScheduledTask(
        val todo: Runnable,
        val triggerTime: Time,
        val delay: Time
    )

    data class PausedTask(
        val todo: Runnable,
        val remainedTime: Time
    )
}
