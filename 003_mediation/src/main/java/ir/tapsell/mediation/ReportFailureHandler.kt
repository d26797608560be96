/*
 * Acts as the throwable callback for a failed report send: it logs the error under Mediator and
 * Report, then runs onFailure.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog

class ReportFailureHandler(val onFailure: () -> Unit) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Tlog.error("Mediator", "Report", "Failure trying to send ad reports.", throwable)
        onFailure.invoke()
    }

}
