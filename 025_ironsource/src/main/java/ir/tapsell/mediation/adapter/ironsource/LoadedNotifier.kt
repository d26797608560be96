package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal object LoadedNotifier : () -> Unit {
    /**
     * Marks the current request as loaded, creating its relay if none exists yet.
     */
    override fun invoke() {
        IronSourceAdState.run {
            loadedSubjects.fetchOrCreate(mediationRequestId)
                .accept(true)
        }
    }
}
