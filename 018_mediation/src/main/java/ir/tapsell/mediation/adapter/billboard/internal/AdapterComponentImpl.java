/*
 * Wires the billboard adapter's object graph once, in the constructor, from a CoreComponent, a
 * BillboardComponent and an onboard-ads configuration. Thin providers over the BillboardComponent
 * feed factories. Those factories are wrapped in DoubleCheck, so the state handler, tracker,
 * presenter and each adapter are built lazily and at most once per component. The AdLoadHandler
 * factory is never wrapped, so each adapter gets its own load handler while all of them share one
 * AdStateHandler. The order of assignments matters: each factory captures its dependencies when it
 * is constructed, so building one before its dependency would capture null.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.di.BillboardComponent;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.InstanceFactory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class AdapterComponentImpl implements BillboardComponent2 {
    public final CoreComponent coreComponent;
    public final BillboardComponent billboardComponent;

    public final Factory configFactory;
    public final AdStateNotifierProvider adStateNotifierProvider;
    public final ShowCourierProvider showCourierProvider;
    public final AdLoaderFactory adLoadHandlerFactory;

    public final Provider stateHandlerProvider;
    public final Provider showHandlerProvider;
    public final Provider dismissHandlerProvider;
    public final Provider displayHandlerProvider;

    public final AvailableAdsHolderProvider availableAdsHolderProvider;
    public final Provider trackerProvider;
    public final Provider presenterHandlerProvider;

    public final Provider bridgeStateProvider;
    public final Provider presenterHolderProvider;
    public final BillboardOnboardAdsHolder configuration;

    public AdapterComponentImpl(CoreComponent coreComponent, BillboardComponent billboardComponent, BillboardOnboardAdsHolder configuration) {
        this.coreComponent = coreComponent;
        this.billboardComponent = billboardComponent;
        this.configuration = configuration;
        AdLoaderProvider adLoaderProvider;
        // The AdLoaderProvider is kept only in a local variable. After the factory captures it,
        // the component keeps no direct reference to it.
        this.adLoadHandlerFactory = new AdLoaderFactory(adLoaderProvider = new AdLoaderProvider(billboardComponent));
        this.showCourierProvider = new ShowCourierProvider(billboardComponent);
        this.adStateNotifierProvider = new AdStateNotifierProvider(billboardComponent);
        // InstanceFactory wraps the existing configuration so it can be passed where a Factory is
        // expected. It returns that same object on every get().
        this.configFactory = InstanceFactory.create(configuration);
        // This must exist before the adapter and presenter factories below. They all receive this
        // memoized provider, so they share a single AdStateHandler.
        this.stateHandlerProvider = DoubleCheck.provider(new AdStateHandlerFactory(adStateNotifierProvider, configFactory));
        // The show, dismiss and display factories all receive the same three dependencies. Only
        // the adapter class each one builds differs.
        this.showHandlerProvider = DoubleCheck.provider(new AdShowHandlerFactory(adLoadHandlerFactory, showCourierProvider, stateHandlerProvider));
        this.dismissHandlerProvider = DoubleCheck.provider(new AdDismissHandlerFactory(adLoadHandlerFactory, showCourierProvider, stateHandlerProvider));
        this.displayHandlerProvider = DoubleCheck.provider(new AdDisplayHandlerFactory(adLoadHandlerFactory, showCourierProvider, stateHandlerProvider));
        this.availableAdsHolderProvider = new AvailableAdsHolderProvider(billboardComponent);
        // DoubleCheck caches the first result from TrackerHolder.INSTANCE, so every
        // NativePresenter in this component gets the same tracker.
        this.trackerProvider = DoubleCheck.provider(TrackerHolder.INSTANCE);
        // This factory is not memoized and is kept only as a local. It is reachable only through
        // presenterHandlerProvider, whose DoubleCheck wrapper calls it at most once.
        NativePresenterFactory nativePresenterFactory = new NativePresenterFactory(availableAdsHolderProvider, configFactory, adStateNotifierProvider, trackerProvider);
        this.presenterHandlerProvider = DoubleCheck.provider(new AdPresenterFactory(nativePresenterFactory, stateHandlerProvider, adLoadHandlerFactory));
        // DoubleCheck turns the shared stateless PresenterFactory into a single Presenter for this
        // component.
        this.bridgeStateProvider = DoubleCheck.provider(PresenterModule.INSTANCE);
        // This must follow bridgeStateProvider, since the holder factory captures that provider
        // and would otherwise capture null.
        this.presenterHolderProvider = DoubleCheck.provider(new PresenterHolderFactory(bridgeStateProvider));
    }
}
