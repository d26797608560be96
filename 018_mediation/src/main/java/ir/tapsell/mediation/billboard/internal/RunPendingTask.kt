/*
 * Runs the task for an id once, removing it first; a cancelled or already-run id does nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class RunPendingTask(
    private val notifierState: NotifierState,
    private val taskId: String
) : Function0<Unit> {

    override fun invoke() {
        notifierState
            .listeners
            .remove(taskId)
            ?.task
            ?.run()
    }
}
