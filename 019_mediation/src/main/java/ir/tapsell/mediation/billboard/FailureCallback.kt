/*
 * When invoked, reports failure of step index to the shared multi-step state holder.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.MultiStepActionStateHolder

class FailureCallback(
    val stateHolder: MultiStepActionStateHolder,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        stateHolder.onFailure(index)
    }
}
