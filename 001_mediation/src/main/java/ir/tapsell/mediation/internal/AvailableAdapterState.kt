/*
 * Adapter state carrying a resolved adapter, labelled "Available".
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.Adapter

internal data class AvailableAdapterState(val adapter: Adapter) : AdapterState("Available")
