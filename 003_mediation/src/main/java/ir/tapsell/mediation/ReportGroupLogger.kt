/*
 * Acts as the completion callback after reports are sent: it logs how many reports of each type
 * were in the list, then runs onComplete.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.report.Report

class ReportGroupLogger(val reports: List<Report>, val onComplete: () -> Unit) : () -> Unit {

    override fun invoke() {
        // For example, reports of types A, A and B are logged as {A=2, B=1}.
        val groupCount = reports.groupBy { it.type }.mapValues { it.value.count() }
        Tlog.debug("Mediator", "Report", "Reports were successfully sent.", "Count" to groupCount)
        onComplete.invoke()
    }
}
