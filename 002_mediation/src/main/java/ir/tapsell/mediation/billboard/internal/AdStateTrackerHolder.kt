/*
 * Process-wide slot for the shared AdStateTracker; null until the first element or the timing
 * provider creates it.
 */
package ir.tapsell.mediation.billboard.internal

internal object AdStateTrackerHolder {
    var instance: AdStateTracker? = null
}
