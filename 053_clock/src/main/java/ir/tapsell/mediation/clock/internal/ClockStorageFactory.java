/*
 * Supplies a new ClockStorage on every get(), built around the TapsellStorage that the wrapped
 * provider returns. A provider yielding another type fails the cast.
 */
package ir.tapsell.mediation.clock.internal;

import ir.tapsell.mediation.core.internal.TapsellStorage;
import dagger.internal.Factory;

public final class ClockStorageFactory implements Factory {
    public final Factory storageProvider;

    public ClockStorageFactory(Factory factory) {
        this.storageProvider = factory;
    }

    @Override
    public final Object get() {
        return new ClockStorage((TapsellStorage) storageProvider.get());
    }
}
