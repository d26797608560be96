/*
 * Marks the given step as failed in the shared multi-step state holder and leaves the pending
 * reports untouched.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

internal class ReportFailureAction(
    private val stateHolder: MultiStepActionStateHolder,
    private val step: Int
) : () -> Unit {
    override fun invoke() {
        stateHolder.onFailure(step)
    }
}
