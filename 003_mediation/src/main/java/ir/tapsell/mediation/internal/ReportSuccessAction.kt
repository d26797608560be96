/*
 * After a step succeeds, removes the sent items from the poster's pending reports and marks that
 * step done in the shared multi-step state holder. The removal runs first, so the pending list is
 * already trimmed when the holder is notified.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.report.ReportPoster

internal class ReportSuccessAction(
    private val reportPoster: ReportPoster,
    private val hostsToRemove: List<Any>,
    private val stateHolder: MultiStepActionStateHolder,
    private val step: Int
) : () -> Unit {
    override fun invoke() {
        reportPoster.pendingReports.removeAll(hostsToRemove)
        stateHolder.onSuccess(step)
    }
}
