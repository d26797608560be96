/*
 * Holds the slots of one request's waterfall, one per network, and decides when the request has
 * finished. A request is complete when no slot is pending and either the waterfall is marked
 * finished or no slot is still idle.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal class WaterfallTracker(
    val slots: List<AdNetworkSlot>
) {
    val createdAt: Time = now()

    var waterfallFinished: Boolean = false

    fun isComplete(): Boolean =
        if (slots.any { it.state is PendingState }) {
            // if at least one adNetwork is waiting to reply then the request is not complete yet.
            false
        } else if (waterfallFinished) {
            true
        } else {
            // if all of the adNetworks were checked then the request is complete
            !slots.any { it.state is IdleState }
        }

    fun slotFor(adNetwork: Name): AdNetworkSlot? =
        slots.firstOrNull { it.adNetwork == adNetwork }

}
