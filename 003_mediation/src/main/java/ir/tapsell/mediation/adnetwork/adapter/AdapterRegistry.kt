/*
 * Collects adapters for one ad network, at most one per ad type, built fluently by calling for_
 * and then chaining withType calls.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

class AdapterRegistry private constructor(
    val adNetwork: AdNetwork.Name,
    val adapters: MutableMap<AdType, Adapter> = mutableMapOf()
) {

    companion object {
        fun for_(adNetwork: AdNetwork.Name): AdapterRegistry = AdapterRegistry(adNetwork)
    }

    fun withType(type: AdType, adapter: Adapter): AdapterRegistry {
        // An adapter whose own type differs from the requested key is logged and not stored. A
        // later adapter for the same type replaces the earlier one.
        if (type != adapter.type) {
            Tlog.error(
                "Mediator", "Adapter", "Provided adapter in registry does not have a valid type",
                "Expected" to type,
                "Provided" to adapter.type
            )
        } else {
            adapters[type] = adapter
        }
        return this
    }
}
