/*
 * Called when a delay ends, it hands the pending task to the UI executor so it runs there.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

internal class ScheduleExpiryHandler(
    private val notifierState: NotifierState,
    private val taskId: String
) : Function0<Unit> {

    override fun invoke() {
        uiExecutor(
            RunPendingTask(notifierState, taskId)
        )
    }
}
