/*
 * Creates a new NetworkInfoHelper on each get() from the Context the core component supplies. The
 * Context is read through the factory's coreComponent field, not its get(), and a null Context
 * throws here before reaching the helper.
 */
package ir.tapsell.mediation.internal;

import android.content.Context;

import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;

public final class ContextInfoFactory implements Factory {
    public final ContextProviderFactory contextProviderFactory;

    public ContextInfoFactory(ContextProviderFactory contextProviderFactory) {
        this.contextProviderFactory = contextProviderFactory;
    }

    @Override
    public final Object get() {
        Context context =
                (Context) Preconditions.checkNotNullFromComponent(
                        contextProviderFactory.coreComponent.context());
        return new NetworkInfoHelper(context);
    }
}
