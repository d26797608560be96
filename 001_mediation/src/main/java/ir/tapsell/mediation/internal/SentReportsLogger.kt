/*
 * Logs how many reports of each type were sent and then runs the cleanup, so logging always
 * happens before the reports are removed.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.report.Report

internal class SentReportsLogger(
    private val sentReports: List<Report>,
    private val cleanup: SentReportsCleanup
) : () -> Unit {

    override fun invoke() {
        // Groups the reports by class simple name; for example, two Fill reports and one Refill
        // report give {Fill=2, Refill=1}.
        val reportTypeCountMap = sentReports
            .groupBy { it::class.simpleName }
            .mapValues { it.value.size }
        Tlog.debug(
            LogTag.T_MEDIATOR,
            LogTag.T_REPORT,
            "Reports were successfully sent.",
            "Count" to reportTypeCountMap
        )
        cleanup()
    }
}
