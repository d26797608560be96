/*
 * Pairs an ad network's name with its current fill state, which can be replaced.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

internal data class AdNetworkState(
    val name: AdNetwork.Name,
    var state: FillState
)
