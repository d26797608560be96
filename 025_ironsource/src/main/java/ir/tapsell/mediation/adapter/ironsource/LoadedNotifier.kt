package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal object LoadedNotifier : () -> Unit {
    /**
     * Marks the current request's ad as opened, creating its relay if none exists yet.
     */
    override fun invoke() {
        IronSourceAdState.run {
            openedSubjects.fetchOrCreate(mediationRequestId)
                .accept(true)
        }
    }
}
