/*
 * When called with no arguments, it passes a RunScheduledTask for the same tracker and taskId to
 * uiExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

internal class PostScheduledTask(
    private val tracker: ProgressTracker,
    private val taskId: String
) : () -> Unit {

    override fun invoke() {
        uiExecutor(RunScheduledTask(tracker, taskId))
    }
}
