/*
 * Polls a media3 Player at a fixed interval and reports playback position and completion to the
 * listeners in a VideoListeners. schedule stores a ScheduledTask under an id and hands the
 * executor a PostScheduledTask built from this tracker and that id, to run after the interval. The
 * task's action calls schedule again with the same arguments, so the check repeats every interval.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.Player
import ir.tapsell.mediation.core.internal.TapsellExecutor
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal class ProgressTracker {

    val executor = TapsellExecutor("progress-scheduler", 1)
    val tasks = LinkedHashMap<String, ScheduledTask>()
    val listenerMap = LinkedHashMap<String, Any>()

    fun schedule(id: String, interval: Time, player: Player, listeners: VideoListeners) {
        // Before a new task is stored, any earlier task under the same id is dropped from the map
        // and its action is passed to executor.remove.
        tasks.remove(id)?.let { executor.remove(it.action) }
        tasks[id] = ScheduledTask(
            {
                // Reports progress while playing, then schedules the next check
                if (player.isPlaying) {
                    val currentPosition = player.currentPosition
                    val duration = player.duration
                    // media3 reports an unknown duration as a negative value, so no progress is
                    // reported until the duration is known and positive.
                    if (duration > 0) {
                        val position = Position(currentPosition, duration)
                        for (listener in listeners.progressChangeListeners) {
                            listener(position)
                        }
                    }
                    // Completion listeners fire on every tick where the player is playing at or
                    // past the end, for example with a position of 30000 ms and a duration of
                    // 30000 ms.
                    if (duration > 0 && player.currentPosition >= player.duration) {
                        for (listener in listeners.completionListeners) {
                            listener()
                        }
                    }
                }
                // The check is rescheduled even while the player is paused, so polling goes on.
                schedule(id, interval, player, listeners)
            },
            now(),
            interval
        )
        executor.schedule(interval, PostScheduledTask(this, id))
    }
}
