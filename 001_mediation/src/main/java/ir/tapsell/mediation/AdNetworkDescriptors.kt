/*
 * Keeps a mutable list with one adapter descriptor for each AdNetwork value, along with a mutable
 * set of pending networks.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

internal object AdNetworkDescriptors {

    val descriptors = ArrayList<AdapterDescriptor<*, *>>(AdNetwork.values().map { it.descriptor })
    val pending = mutableSetOf<AdNetwork>()
}
