/*
 * When invoked, emits true on the interstitial adapter's click relay for the key, obtaining the
 * relay through fetchOrCreate.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class NotifyClickAction(
    private val adapter: LiftoffInterstitialAdapter,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        adapter.clickSubjects.fetchOrCreate(key).accept(true)
    }
}
