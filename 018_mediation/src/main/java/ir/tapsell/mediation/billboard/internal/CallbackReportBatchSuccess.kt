/*
 * Completes one batch of sent callback reports: it drops that batch's reports from the reporter's
 * stored list, then reports success to the state holder for the captured step index.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

internal class CallbackReportBatchSuccess(
    private val reporter: CallbackReporter,
    private val reports: List<UrlCallbackReport>,
    private val stateHolder: MultiStepActionStateHolder,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        reporter.storedReports.removeAll(reports)
        stateHolder.onSuccess(index)
    }
}
