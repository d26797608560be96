/*
 * When invoked, reports failure to the MultiStepActionStateHolder for the step at the captured
 * index, passing that index unchanged.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

class CallbackReportBatchFailure(
    private val stateHolder: MultiStepActionStateHolder,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        stateHolder.onFailure(index)
    }
}
