/*
 * Failure handler for sending callback reports: it logs the throwable at error level, then runs
 * the NotifyReportFailure it was built with.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog

class LogReportFailure(onFailure: NotifyReportFailure) : (Throwable) -> Unit {
    private val onFailure: () -> Unit = onFailure

    override fun invoke(e: Throwable) {
        Tlog.error(
            utilsTag,
            callbackTag,
            "Failure trying to send callback reports.",
            e
        )
        onFailure()
    }
}
