/*
 * Marks the current mediation request as clicked by pushing true into its clicked relay.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal object ClickNotifier : () -> Unit {
    override fun invoke() {
        IronSourceAdState.run {
            clickedSubjects.fetchOrCreate(mediationRequestId)
                .accept(true)
        }
    }
}
