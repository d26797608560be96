/*
 * Builds a NativePresenter from four inputs: the component's AvailableAdsHolder and
 * AdStateNotifier, the onboard-ads configuration, and the tracker. This factory does not cache, so
 * every get() builds a new presenter. The component reaches it only through the memoized
 * AdPresenterFactory, so one presenter is built per component.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class NativePresenterFactory implements Factory {
    /**
     * Declared as Provider, but the constructor takes an AvailableAdsHolderProvider, whose get()
     * null-checks the component's value.
     */
    public final Provider availableAdsHolderProvider;
    public final Provider configProvider;
    public final AdStateNotifierProvider adStateNotifierProvider;
    public final Provider trackerProvider;

    public NativePresenterFactory(
            AvailableAdsHolderProvider availableAdsHolderProvider,
            Factory configFactory,
            AdStateNotifierProvider adStateNotifierProvider,
            Provider trackerProvider
    ) {
        this.availableAdsHolderProvider = availableAdsHolderProvider;
        this.configProvider = configFactory;
        this.adStateNotifierProvider = adStateNotifierProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public final Object get() {
        // This is the one dependency fetched through the provider's get() rather than through its
        // billboardComponent field.
        AvailableAdsHolder availableAdsHolder = (AvailableAdsHolder) availableAdsHolderProvider.get();
        BillboardOnboardAdsHolder onboardAdsHolder = (BillboardOnboardAdsHolder) configProvider.get();
        // The notifier comes straight from the component field. The null check matches what
        // AdStateNotifierProvider.get() would do.
        AdStateNotifier adStateNotifier = (AdStateNotifier) Preconditions.checkNotNullFromComponent(
                adStateNotifierProvider.billboardComponent.adStateNotifier()
        );
        // In the component this is the DoubleCheck-wrapped tracker, so every presenter gets the
        // same AdTracker.
        AdTracker tracker = (AdTracker) trackerProvider.get();
        return new NativePresenter(availableAdsHolder, onboardAdsHolder, adStateNotifier, tracker);
    }
}
