/*
 * Logs how many callback reports were sent, then runs the onComplete continuation. The logged
 * count is the size of the list captured when the handler was built.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.log.Tlog

class CallbackReportSuccessHandler(
    private val reports: List<UrlCallbackReport>,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        Tlog.debug(
            BillboardLogTags.billboardTag, BillboardLogTags.callbackTag,
            "Callback reports were successfully sent.",
            "Count" to reports.size
        )
        onComplete()
    }
}
