/*
 * What the adapter provider can tell of one ad network's adapter for an ad type: available (see
 * AvailableAdapterState), no adapter of that type, initialization failed, still initializing, or
 * not enabled for this run. label describes the state; code tells the kinds apart.
 */
package ir.tapsell.mediation.internal

internal sealed class Availability(val label: String, val code: Int)

internal object NoAdapter : Availability("Adapter does not support the requested ad type.", 1)

internal class ErrorAvailability(message: String) :
    Availability("Adapter initialization has failed with message: $message", 2)

internal object Initializing : Availability("The adNetwork is being initialized.", 3)

internal object NotEnabled : Availability("The adNetwork was not enabled.", 4)
