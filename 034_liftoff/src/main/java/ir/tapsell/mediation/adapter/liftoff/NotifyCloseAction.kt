package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Signals close by emitting true on the adapter's closeSubjects relay.
 */
internal class NotifyCloseAction(
    private val adapter: LiftoffInterstitialAdapter,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        adapter.closeSubjects.fetchOrCreate(key).accept(true)
    }
}
