/*
 * Marks one numbered step of a multi-step action as failed on the shared state holder.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.MultiStepActionStateHolder

class NotifyReportFailure(
    private val stateHolder: MultiStepActionStateHolder,
    private val step: Int
) : () -> Unit {
    override fun invoke() {
        stateHolder.onFailure(step)
    }
}
