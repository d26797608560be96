/*
 * Pairs an ad network with its mutable fill state, which starts at IdleFillState.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork

internal data class AdNetworkState(
    val name: AdNetwork.Name,
    var state: FillState = IdleFillState
)
