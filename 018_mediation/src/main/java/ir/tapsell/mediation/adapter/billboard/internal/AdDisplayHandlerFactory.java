/*
 * Builds a BillboardBannerAdapter from a new AdLoadHandler, the component's ShowCourier and the
 * shared AdStateHandler. It is wired the same way as the rewarded and dismiss factories.
 * DoubleCheck in the component limits it to one build per component instance.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.ad.ShowCourier;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class AdDisplayHandlerFactory implements Factory {
    public final AdLoaderFactory adLoadHandlerFactory;
    public final ShowCourierProvider showCourierProvider;
    public final Provider stateHandlerProvider;

    public AdDisplayHandlerFactory(AdLoaderFactory adLoadHandlerFactory, ShowCourierProvider showCourierProvider, Provider stateHandlerProvider) {
        this.adLoadHandlerFactory = adLoadHandlerFactory;
        this.showCourierProvider = showCourierProvider;
        this.stateHandlerProvider = stateHandlerProvider;
    }

    @Override
    public final Object get() {
        // The load-handler factory does not cache, so this banner adapter gets its own
        // AdLoadHandler, separate from the other adapters.
        AdLoadHandler adLoadHandler = (AdLoadHandler) adLoadHandlerFactory.get();
        // Reads the component directly and throws NullPointerException if showCourier() returns
        // null.
        ShowCourier showCourier = (ShowCourier) Preconditions.checkNotNullFromComponent(
                showCourierProvider.billboardComponent.showCourier()
        );
        // The state handler is shared: the component supplies its single memoized AdStateHandler
        // provider here.
        AdStateHandler adStateHandler = (AdStateHandler) stateHandlerProvider.get();
        return new BillboardBannerAdapter(adLoadHandler, showCourier, adStateHandler);
    }
}
