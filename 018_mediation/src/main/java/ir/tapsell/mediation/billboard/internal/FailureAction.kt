/*
 * Reports failure of the step at index to the shared state holder.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

internal class FailureAction(
    private val stateHolder: MultiStepActionStateHolder,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        stateHolder.onFailure(index)
    }
}
