package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.Adapter

/**
 * Availability result carrying the adapter found for the requested network and ad type.
 */
internal data class AvailableAdapterState(val adapter: Adapter) : Availability("Available", 0) {
    override fun toString(): String = "Available(adapter=$adapter)"
}
