/*
 * Pairs a network name with its mutable fill state, starting at IdleState.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork

internal data class AdNetworkSlot(
    val name: AdNetwork.Name,
    var state: AdNetworkFillProvider = IdleState
) {
    override fun toString(): String = "AdNetworkState(name=$name, state=$state)"
}
