/*
 * Pushes true into the current request's dismissed relay, then sets its placement to null while
 * keeping the map key.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal object DismissedNotifier : () -> Unit {
    override fun invoke() {
        IronSourceAdState.run {
            dismissedSubjects.fetchOrCreate(mediationRequestId)
                .accept(true)
            placements[mediationRequestId] = null
        }
    }
}
