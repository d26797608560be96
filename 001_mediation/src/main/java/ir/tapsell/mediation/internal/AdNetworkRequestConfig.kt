package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * The ad network request configuration.
 */
internal data class AdNetworkRequestConfig(
    val adNetwork: AdNetwork.Name,
    val ids: List<Any?>
)
