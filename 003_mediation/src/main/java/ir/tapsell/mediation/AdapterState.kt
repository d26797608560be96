/*
 * Models each outcome of obtaining an ad network adapter as a sealed set of states. Only the
 * available state holds an adapter; the others carry a readable description in label.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.Adapter

internal sealed class AdapterState(val label: String) {
	data class AvailableState(val adapter: Adapter) : AdapterState("Available") {
		override fun toString(): String = "Available(adapter=$adapter)"
	}
	/**
	 * The message is embedded in label, so label differs from one failed instance to another.
	 */
	class InitializationFailedState(message: String) : AdapterState("Adapter initialization has failed with message: $message")
	object NotEnabledState : AdapterState("The adNetworks was not enabled.")
	object InstantiationFailedState : AdapterState("Could not instantiate adapter class. Probably not implemented.")
	object UnsupportedAdTypeState : AdapterState("Adapter does not support the requested ad type.")
}
