/*
 * Wraps the FillTracker from its provider in a new RequestStateRegistry on each get().
 * MediatorDiComponent wraps both this factory and the tracker source in DoubleCheck, so one
 * registry and one tracker are shared.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class ConnectivityInfoFactory implements Factory {
    public final Provider fillTrackerProvider;

    public ConnectivityInfoFactory(Provider fillTrackerProvider) {
        this.fillTrackerProvider = fillTrackerProvider;
    }

    @Override
    public final Object get() {
        FillTracker fillTracker = (FillTracker) this.fillTrackerProvider.get();
        return new RequestStateRegistry(fillTracker);
    }
}
