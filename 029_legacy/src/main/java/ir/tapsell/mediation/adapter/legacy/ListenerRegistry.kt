/*
 * Maps native ad request ids to their state listeners, keeping insertion order.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class ListenerRegistry {
    val listeners = LinkedHashMap<String, AdapterAdStateListener.Native>()
}
