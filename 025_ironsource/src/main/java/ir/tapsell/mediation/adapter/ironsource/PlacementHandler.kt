/*
 * Stores the given placement under the current request id, then pushes true into that id's
 * rewarded relay, so the placement is already saved when the reward is signalled.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.model.Placement
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class PlacementHandler(
    private val placement: Placement
) : () -> Unit {
    override fun invoke() {
        IronSourceAdState.run {
            placements[mediationRequestId] = placement
            rewardedSubjects.fetchOrCreate(mediationRequestId).accept(true)
        }
    }
}
