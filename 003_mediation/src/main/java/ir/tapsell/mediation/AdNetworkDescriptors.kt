/*
 * Lists every AdNetwork value's descriptor and keeps a mutable set of pending keys.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

object AdNetworkDescriptors {
    val descriptors =
        AdNetwork.values().mapTo(arrayListOf(), AdNetwork::descriptor)

    val pendingKeys = mutableSetOf<Any>()
}
