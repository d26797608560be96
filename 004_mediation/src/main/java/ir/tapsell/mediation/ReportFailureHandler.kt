/*
 * Failure callback for a report send. It logs the error and still runs the completion action, so
 * waiters are released.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog

internal class ReportFailureHandler(
    private val onComplete: () -> Unit
) : (Throwable) -> Unit {
    override fun invoke(
        it: Throwable
    ) {
        Tlog.error("Mediator", "Report", "Failure trying to send ad reports.", it)
        onComplete()
    }
}
