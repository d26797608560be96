/*
 * The timers of the trigger scheduler, keyed by trigger id: the tasks waiting for their time, the
 * paused tasks with the time they had left, and the timer thread that counts them down.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellExecutor
import java.util.Collections

internal class TimerRegistry {
    val timer = TapsellExecutor("trigger timer", 1)
    // Triggers are scheduled, paused and resumed from the cpu thread and expire on the UI thread.
    val scheduledTasks: MutableMap<String, ScheduledTask> = Collections.synchronizedMap(LinkedHashMap())
    val pausedTasks: MutableMap<String, PausedTask> = Collections.synchronizedMap(LinkedHashMap())

    /**
     * Drops the task waiting under id, so its timer runs nothing when it expires. Returns the
     * task, or null when none was waiting; a paused entry under id stays.
     */
    fun removeTask(id: String): ScheduledTask? = scheduledTasks.remove(id)
}
