/*
 * Publishes true on the rewarded adapter's impression subject for the given request id, fetching
 * or creating that subject first.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class RewardedImpressionAction(private val adapter: LiftoffRewardedAdapter,
                                        private val id: String) : () -> Unit {
    override fun invoke() {
        adapter.impressionSubjects.fetchOrCreate(id).accept(true)
    }
}
