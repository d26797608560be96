/*
 * Looks up taskId in the tracker's tasks and runs that Runnable, or does nothing if it is absent.
 */
package ir.tapsell.mediation.billboard.internal

internal class RunScheduledTask(
    private val tracker: ProgressTracker,
    private val taskId: String
) : () -> Unit {

    override fun invoke() {
        tracker.tasks[taskId]?.todo?.run()
    }
}
