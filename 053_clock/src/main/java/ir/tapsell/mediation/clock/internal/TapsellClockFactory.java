/*
 * Builds a TapsellClock from a fresh ClockSource and the ContextTimeSource that the context
 * factory supplies. Every get() creates new instances, so any sharing comes from the DoubleCheck
 * wrapper in TapsellClockComponent.
 */
package ir.tapsell.mediation.clock.internal;

import ir.tapsell.mediation.clock.TapsellClock;
import dagger.internal.Factory;

public final class TapsellClockFactory implements Factory {
    public final ClockSourceFactory clockSourceFactory;
    public final ContextClockFactory contextFactory;

    public TapsellClockFactory(ClockSourceFactory clockSourceFactory, ContextClockFactory contextClockFactory) {
        this.clockSourceFactory = clockSourceFactory;
        this.contextFactory = contextClockFactory;
    }

    @Override
    public final Object get() {
        return new TapsellClock(this.clockSourceFactory.clockSource(), (ContextTimeSource) this.contextFactory.get());
    }
}
