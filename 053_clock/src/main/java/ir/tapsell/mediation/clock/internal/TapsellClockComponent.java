/*
 * Wires the clock objects by hand. The given storage and context are wrapped as instance factories
 * and chained into the ClockStorage, ClockSource and ContextTimeSource factories. These feed a
 * TapsellClockFactory whose output is memoized, so clock() returns one shared TapsellClock.
 */
package ir.tapsell.mediation.clock.internal;

import android.content.Context;

import ir.tapsell.mediation.clock.TapsellClock;
import ir.tapsell.mediation.clock.di.ClockComponent;
import ir.tapsell.mediation.core.internal.TapsellStorage;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class TapsellClockComponent implements ClockComponent {
    public final Provider clockProvider;
    public final ClockSourceFactory clockSourceFactory;

    public TapsellClockComponent(Context context, TapsellStorage tapsellStorage) {
        Factory storageFactory = InstanceFactory.create(tapsellStorage);
        ClockSourceFactory clockSourceFactory = new ClockSourceFactory(new ClockStorageFactory(storageFactory));

        this.clockSourceFactory = clockSourceFactory;
        Factory contextFactory = InstanceFactory.create(context);
        // DoubleCheck caches the first TapsellClock, so the ClockSource and ContextTimeSource
        // behind it are built only once, on the first clock() call.
        clockProvider = DoubleCheck.provider(new TapsellClockFactory(clockSourceFactory, new ContextClockFactory(contextFactory)));
    }

    @Override
    public final TapsellClock clock() {
        return (TapsellClock) clockProvider.get();
    }
}
