/*
 * Reads the device's wall clock in milliseconds; the context goes unused.
 */
package ir.tapsell.mediation.clock.internal

import android.content.Context

/** The device's own time. */
class ContextTimeSource(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun currentTimeMs(): Long = System.currentTimeMillis()
}
