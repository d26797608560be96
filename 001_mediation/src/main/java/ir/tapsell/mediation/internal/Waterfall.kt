/*
 * Tracks one request's ordered ad networks and their fill states. Callers start networks one at a
 * time with startNextNetwork and poll isDone to learn whether the waterfall can stop.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

class Waterfall(val states: ArrayList<AdNetworkState>) {
    private val createdAt: Time = now()
    var markedAsFinished: Boolean = false

    /**
     * A pending network always keeps the waterfall open. Otherwise a finished mark ends it, or it
     * ends once no network is left idle.
     */
    fun isDone(): Boolean {
        val pendingExists = states.any { it.state is PendingState }
        if (pendingExists) {
            return false
        }

        val cancelled = markedAsFinished

        if (cancelled) {
            return true
        }

        return states.none { it.state is IdleFillState }
    }

    // Moves the first idle network to the pending state and returns it
    fun startNextNetwork(): AdNetwork.Name? {
        val next = states.firstOrNull { it.state is IdleFillState } ?: return null
        if (next.state is IdleFillState) {
            next.state = PendingState(now())
        }
        return next.network
    }

    operator fun get(adNetwork: AdNetwork.Name): AdNetworkState? =
        states.firstOrNull { it.network == adNetwork }
}
