/*
 * Maps the outcome of a report send onto the task result: success when the reports were sent,
 * otherwise a logged retry.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class ReportSendResultLambda(private val result: TaskResult) : Function1<Boolean, Unit> {
    override fun invoke(sent: Boolean) {
        if (sent) result.success() else {
            Tlog.debug("Mediator", "Report", "Scheduling a retry for sending reports due to failure.")
            result.retry()
        }
    }
}
