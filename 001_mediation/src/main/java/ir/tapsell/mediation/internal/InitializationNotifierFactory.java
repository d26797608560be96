/*
 * Creates an InitializationNotifier from the CoreLifecycle that CoreLifecycleFactory produces and
 * the MediatorLifecycle. get() only delegates to create(), so each call makes a new notifier;
 * MediatorDiComponent wraps this factory in DoubleCheck to share one.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.internal.CoreLifecycle;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class InitializationNotifierFactory implements Factory {
    public final Provider lifecycleProvider;
    public final Provider mediatorLifecycleProvider;

    public InitializationNotifierFactory(
            CoreLifecycleFactory lifecycleProvider,
            Provider mediatorLifecycleProvider
    ) {
        this.lifecycleProvider = lifecycleProvider;
        this.mediatorLifecycleProvider = mediatorLifecycleProvider;
    }

    public final InitializationNotifier create() {
        CoreLifecycle lifecycle = (CoreLifecycle) this.lifecycleProvider.get();
        // MediatorDiComponent passes its memoized lifecycle provider, so every notifier sees the
        // same MediatorLifecycle.
        MediatorLifecycle mediatorLifecycle = (MediatorLifecycle) this.mediatorLifecycleProvider.get();
        return new InitializationNotifier(lifecycle, mediatorLifecycle);
    }

    @Override
    public final Object get() {
        return this.create();
    }
}
