/*
 * Builds a new AdLoadHandler around the BillboardComponent's AdLoader on every get(). Nothing here
 * caches the result, so each caller gets its own handler.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.ad.load.AdLoader;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;

public final class AdLoaderFactory implements Factory {

    public final AdLoaderProvider adLoaderProvider;

    public AdLoaderFactory(AdLoaderProvider adLoaderProvider) {
        this.adLoaderProvider = adLoaderProvider;
    }

    @Override
    public final Object get() {
        // Reads the component through the provider's public field instead of calling its get(). A
        // null AdLoader throws here, before any handler is built.
        AdLoader adLoader = (AdLoader) Preconditions.checkNotNullFromComponent(
                adLoaderProvider.billboardComponent.adLoader()
        );
        return new AdLoadHandler(adLoader);
    }
}
