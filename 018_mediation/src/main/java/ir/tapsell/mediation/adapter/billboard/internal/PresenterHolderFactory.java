/*
 * Wraps the Presenter from the given provider in a new PresenterHolder. Because the component's
 * provider is memoized, every holder points to the same Presenter.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class PresenterHolderFactory implements Factory {
    public final Provider bridgeStateProvider;

    public PresenterHolderFactory(Provider bridgeStateProvider) {
        this.bridgeStateProvider = bridgeStateProvider;
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // Presenter.
        Presenter presenter = (Presenter) bridgeStateProvider.get();
        return new PresenterHolder(presenter);
    }
}
