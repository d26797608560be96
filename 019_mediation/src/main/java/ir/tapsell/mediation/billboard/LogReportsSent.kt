/*
 * Success handler for sending callback reports: it logs how many reports went out, then runs the
 * RemoveSentReports it was given so those reports leave the pending store.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport

class LogReportsSent(
    private val reports: List<UrlCallbackReport>,
    onDone: RemoveSentReports
) : () -> Unit {
    private val onDone: () -> Unit = onDone

    override fun invoke() {
        Tlog.debug(
            utilsTag,
            callbackTag,
            "Callback reports were successfully sent.",
            "Count" to reports.size
        )
        onDone()
    }
}
