/*
 * Holds the scheduler's shared state: tasks waiting to run keyed by id, paused tasks with their
 * remaining time, and a notifying executor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellExecutor
import ir.tapsell.core.utils.common.Time

class TaskScheduler2{
    /**
     * ScheduleRunAction removes a task from here before running it.
     */
    val scheduledTasks = mutableMapOf<String, ScheduledTask>()
    val pausedTasks = mutableMapOf<String,PausedTask>()
    val notifyingExecutor: TapsellExecutor = TapsellExecutor("notifying utility", 1)

    data class ScheduledTask(
        val todo: Runnable,
        val triggerTime: Time,
        val delay:Time,
    )

    data class PausedTask(
        val todo: Runnable,
        val remainedTime: Time
    )

}
