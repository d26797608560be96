/*
 * Exposes the BillboardComponent's ShowCourier as a Provider, calling the component on every get()
 * and throwing if it returns null. The show, display and dismiss factories read its
 * billboardComponent field instead of calling get().
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.ad.ShowCourier;
import ir.tapsell.mediation.billboard.di.BillboardComponent;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class ShowCourierProvider implements Provider {
    public final BillboardComponent billboardComponent;

    public ShowCourierProvider(BillboardComponent billboardComponent) {
        this.billboardComponent = billboardComponent;
    }

    @Override
    public final Object get() {
        return (ShowCourier) Preconditions.checkNotNullFromComponent(billboardComponent.showCourier());
    }
}
