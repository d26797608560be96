/*
 * Builds a TapsellProxySelector from the CoreConfig that CoreConfigFactory supplies, a new one per
 * get(). MediatorDiComponent keeps a single selector by wrapping this factory and hands it lazily
 * to MediatorInitializer.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class ConfigHolderFactory implements Factory {
    public final Provider configProvider;

    public ConfigHolderFactory(CoreConfigFactory configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        CoreConfig coreConfig = (CoreConfig) this.configProvider.get();
        return new TapsellProxySelector(coreConfig);
    }
}
