/*
 * Builds a BillboardRewardedAdapter from a new AdLoadHandler, the component's ShowCourier and the
 * shared AdStateHandler. The component wraps this factory in DoubleCheck, so this get() runs at
 * most once per component.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.ad.ShowCourier;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class AdShowHandlerFactory implements Factory {
    public final AdLoaderFactory adLoadHandlerFactory;
    public final ShowCourierProvider showCourierProvider;
    public final Provider stateHandlerProvider;

    public AdShowHandlerFactory(AdLoaderFactory adLoadHandlerFactory, ShowCourierProvider showCourierProvider, Provider stateHandlerProvider) {
        this.adLoadHandlerFactory = adLoadHandlerFactory;
        this.showCourierProvider = showCourierProvider;
        this.stateHandlerProvider = stateHandlerProvider;
    }

    @Override
    public final Object get() {
        // The load handler comes from the uncached factory, so no other adapter holds this
        // instance.
        AdLoadHandler adLoadHandler = (AdLoadHandler) adLoadHandlerFactory.get();
        // A null courier from the component throws NullPointerException before the adapter is
        // built.
        ShowCourier showCourier = (ShowCourier) Preconditions.checkNotNullFromComponent(
                showCourierProvider.billboardComponent.showCourier()
        );
        // The component passes its DoubleCheck-wrapped provider here, so this state handler is the
        // same instance the banner, dismiss and native adapters use.
        AdStateHandler adStateHandler = (AdStateHandler) stateHandlerProvider.get();
        return new BillboardRewardedAdapter(adLoadHandler, showCourier, adStateHandler);
    }
}
