/*
 * Drops the given reports from the store's pending list, then marks the given step of the
 * multi-step action as succeeded; the removal happens before the step is reported.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport

class RemoveSentReports(
    private val reportStore: CallbackReportStore,
    private val reports: List<UrlCallbackReport>,
    private val stateHolder: MultiStepActionStateHolder,
    private val step: Int
) : () -> Unit {

    override fun invoke() {
        reportStore.pendingReports.removeAll(reports)
        stateHolder.onSuccess(step)
    }

}
