/*
 * Builder-style map from ad type to adapter for one network, filled by chained withType calls
 * after for_.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * A registry to register all implemented [Adapter] for an [AdNetwork]
 */
class AdapterRegistry private constructor(
  val adNetwork: AdNetwork.Name,
  val adapters: MutableMap<AdType, Adapter> = mutableMapOf()
) {
  companion object {
    fun for_(adNetwork: AdNetwork.Name): AdapterRegistry = AdapterRegistry(adNetwork)
  }

  fun withType(type: AdType, adapter: Adapter): AdapterRegistry {
    // A mismatched adapter is only logged and the registry is returned unchanged; a matching one
    // replaces any adapter already stored for that type.
    if (type != adapter.type) {
      Tlog.error(LogTag.T_MEDIATOR, LogTag.T_ADAPTER, "Provided adapter in registry does not have a valid type",
          "Expected" to type, "Provided" to adapter.type)
      return this
    }

    adapters[type] = adapter
    return this
  }
}
