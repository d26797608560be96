/*
 * Adapts the BillboardComponent's AdStateNotifier to the Provider interface. Each get() calls the
 * component again and throws if it returns null. The state-handler and native-presenter factories
 * read its billboardComponent field directly instead of calling get().
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.di.BillboardComponent;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class AdStateNotifierProvider implements Provider {
    public final BillboardComponent billboardComponent;

    public AdStateNotifierProvider(BillboardComponent billboardComponent) {
        this.billboardComponent = billboardComponent;
    }

    @Override
    public final Object get() {
        return (AdStateNotifier) Preconditions.checkNotNullFromComponent(billboardComponent.adStateNotifier());
    }
}
