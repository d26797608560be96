/*
 * Supplies the BillboardComponent's AvailableAdsHolder through Provider, with a null check on
 * every get(). NativePresenterFactory calls this get() directly. Nothing here caches, so the
 * component is asked each time.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder;
import ir.tapsell.mediation.billboard.di.BillboardComponent;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class AvailableAdsHolderProvider implements Provider {
    public final BillboardComponent billboardComponent;

    public AvailableAdsHolderProvider(BillboardComponent billboardComponent) {
        this.billboardComponent = billboardComponent;
    }

    @Override
    public final Object get() {
        return (AvailableAdsHolder) Preconditions.checkNotNullFromComponent(billboardComponent.availableAdsHolder());
    }
}
