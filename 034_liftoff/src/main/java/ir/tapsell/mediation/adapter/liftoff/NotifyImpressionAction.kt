package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Emits true on the adapter's impressionSubjects relay for this key.
 */
internal class NotifyImpressionAction(
    private val adapter: LiftoffInterstitialAdapter,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        adapter.impressionSubjects.fetchOrCreate(key).accept(true)
    }
}
