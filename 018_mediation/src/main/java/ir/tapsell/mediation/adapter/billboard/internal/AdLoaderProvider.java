/*
 * Exposes the BillboardComponent's AdLoader as a Provider. Each get() calls the component again
 * and throws if it returns null. AdLoaderFactory only reads the billboardComponent field and never
 * calls this get().
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.ad.load.AdLoader;
import ir.tapsell.mediation.billboard.di.BillboardComponent;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class AdLoaderProvider implements Provider {
    public final BillboardComponent billboardComponent;

    public AdLoaderProvider(BillboardComponent billboardComponent) {
        this.billboardComponent = billboardComponent;
    }

    @Override
    public final Object get() {
        return (AdLoader) Preconditions.checkNotNullFromComponent(billboardComponent.adLoader());
    }
}
