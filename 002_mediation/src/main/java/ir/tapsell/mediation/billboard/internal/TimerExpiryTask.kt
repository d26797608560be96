/*
 * Runs when the timer of the task under an id expires. The task is looked up at that time: if it
 * was removed, paused or replaced since this timer started, nothing runs; otherwise it is removed
 * and run on the UI thread.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

internal class TimerExpiryTask(
    private val registry: TimerRegistry,
    private val id: String,
) : () -> Unit {
    private val task = registry.scheduledTasks[id]

    override fun invoke() {
        uiExecutor {
            if (task != null && registry.scheduledTasks[id] === task) {
                registry.scheduledTasks.remove(id)
                task.todo.run()
            }
        }
    }
}
