/*
 * Process-wide slot for the shared TimerRegistry, null until TimingProvider fills it.
 */
package ir.tapsell.mediation.billboard.internal

internal object TimerRegistryHolder {
    var instance: TimerRegistry? = null
}
