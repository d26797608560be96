/*
 * Maps request ids to native ad state listeners and keeps them in insertion order.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class NativeAdStore {

    val ads: LinkedHashMap<String, AdapterAdStateListener.Native> = LinkedHashMap()

}
