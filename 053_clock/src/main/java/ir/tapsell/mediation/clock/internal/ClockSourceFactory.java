/*
 * Creates a ClockSource on demand. Each call to clockSource() or get() asks the storage factory
 * for a ClockStorage and wraps it in a new ClockSource.
 */
package ir.tapsell.mediation.clock.internal;

import dagger.internal.Factory;

public final class ClockSourceFactory implements Factory {
    public final ClockStorageFactory clockStorageFactory;

    public ClockSourceFactory(ClockStorageFactory clockStorageFactory) {
        this.clockStorageFactory = clockStorageFactory;
    }

    public final ClockSource clockSource() {
        return new ClockSource((ClockStorage) this.clockStorageFactory.get());
    }

    @Override
    public final Object get() {
        return clockSource();
    }
}
