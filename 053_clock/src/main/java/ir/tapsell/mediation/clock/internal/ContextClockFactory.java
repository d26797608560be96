/*
 * Returns a new ContextTimeSource on each get(), built from the Context that the wrapped factory
 * yields. Any other type fails the cast.
 */
package ir.tapsell.mediation.clock.internal;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextClockFactory implements Factory {
    public final Factory contextFactory;

    public ContextClockFactory(Factory factory) {
        this.contextFactory = factory;
    }

    @Override
    public final Object get() {
        return new ContextTimeSource((Context) contextFactory.get());
    }
}
