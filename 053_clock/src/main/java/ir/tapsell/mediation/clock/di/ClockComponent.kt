/*
 * Exposes the TapsellClock that ClockInitializer registers and later syncs.
 */
package ir.tapsell.mediation.clock.di

import ir.tapsell.mediation.clock.TapsellClock

interface ClockComponent {
    fun clock(): TapsellClock
}
