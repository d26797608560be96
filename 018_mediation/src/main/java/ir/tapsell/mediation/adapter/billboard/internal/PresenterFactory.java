/*
 * Creates a new Presenter on each get(). Any caching is done by the component's DoubleCheck
 * wrapper.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.di.dagger.internal.Factory;

public final class PresenterFactory implements Factory {
    @Override
    public final Object get() {
        return new Presenter();
    }
}
