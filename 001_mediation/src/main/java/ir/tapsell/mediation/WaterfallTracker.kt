/*
 * Tracks one request's walk down an ordered list of networks, stamping the start time when the
 * tracker is built.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.now

class WaterfallTracker(val waterfall: List<WaterfallEntry>) {
    val startTime: Time = now()
    var requested: Boolean = false

    fun canRequest(): Boolean {
        // True when no entry is active; any active entry makes canRequest return false. If nothing
        // has been requested yet, no entry may be pending either.
        val hasActiveState = waterfall.none { it.state is WaterfallState.ActiveState }
        return if (hasActiveState) {
            when (requested) {
                true -> true
                false -> waterfall.none { it.state is WaterfallState.PendingState }
            }
        } else {
            return false
        }
    }

    fun claimNextNetwork(): AdNetwork.Name? {
        // Claims the first pending entry in order, marks it active with the current time and
        // returns its network, or null when none is pending.
        val entry = waterfall.firstOrNull { it.state is WaterfallState.PendingState }
        if (entry != null) {
            if (entry.state is WaterfallState.PendingState) {
                entry.state = WaterfallState.ActiveState(now())
            }

            return entry.adNetwork
        }

        return null
    }

    fun findEntry(adNetwork: AdNetwork.Name): WaterfallEntry? {
        return waterfall.firstOrNull { it.adNetwork == adNetwork }
    }
}
