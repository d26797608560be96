/*
 * Builds a BillboardDismissAdapter from a new AdLoadHandler, the component's ShowCourier and the
 * shared AdStateHandler. It mirrors the show and display factories. In the component it sits
 * behind DoubleCheck, so this adapter is created at most once per component.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.ad.ShowCourier;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class AdDismissHandlerFactory implements Factory {
    public final AdLoaderFactory adLoadHandlerFactory;
    public final ShowCourierProvider showCourierProvider;
    public final Provider stateHandlerProvider;

    public AdDismissHandlerFactory(AdLoaderFactory adLoadHandlerFactory, ShowCourierProvider showCourierProvider, Provider stateHandlerProvider) {
        this.adLoadHandlerFactory = adLoadHandlerFactory;
        this.showCourierProvider = showCourierProvider;
        this.stateHandlerProvider = stateHandlerProvider;
    }

    @Override
    public final Object get() {
        // The load-handler factory is uncached, so this dismiss adapter gets a load handler of its
        // own.
        AdLoadHandler adLoadHandler = (AdLoadHandler) adLoadHandlerFactory.get();
        // Reads the courier straight from the component and throws NullPointerException on null,
        // before the adapter is built.
        ShowCourier showCourier = (ShowCourier) Preconditions.checkNotNullFromComponent(
                showCourierProvider.billboardComponent.showCourier()
        );
        // This is the same AdStateHandler instance the other adapters hold, because the component
        // hands every factory its single memoized state-handler provider.
        AdStateHandler adStateHandler = (AdStateHandler) stateHandlerProvider.get();
        return new BillboardDismissAdapter(adLoadHandler, showCourier, adStateHandler);
    }
}
