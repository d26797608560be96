/*
 * Completes a task from a send outcome: true marks the TaskResult successful, while false logs and
 * asks for a retry.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class ReportSendCallback(private val result: TaskResult): (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            result.success()
        } else {
            Tlog.debug("Mediator", "Report", "Scheduling a retry for sending reports due to failure.")
            result.retry()
        }
    }
}
