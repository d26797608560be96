/*
 * Publishes true on the rewarded adapter's click subject for one request id, fetching or creating
 * that subject first.
 */
package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class RewardedClickAction(private val adapter: LiftoffRewardedAdapter,
                                   private val id: String) : () -> Unit {
    override fun invoke() {
        adapter.clickSubjects.fetchOrCreate(id).accept(true)
    }
}
