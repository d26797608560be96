/*
 * Describes the outcome of resolving an ad network adapter. Only Available carries a usable
 * adapter, and each other case carries a readable reason in statusName.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.Adapter

internal sealed class AdapterStatus(val statusName: String) {

    data class Available(val adapter: Adapter) : AdapterStatus("Available")
    /**
     * The failure message is folded into statusName, so this case keeps no separate message field.
     */
    class InitializationFailed(message: String) : AdapterStatus("Adapter initialization has failed with message: $message")
    object NotEnabled: AdapterStatus("The adNetworks was not enabled.")
    object InstantiationFailed : AdapterStatus("Could not instantiate adapter class. Probably not implemented.")
    object UnsupportedAdType : AdapterStatus("Adapter does not support the requested ad type.")

}
