/*
 * Assembles an AdStateHandler from the component's AdStateNotifier and the onboard-ads
 * configuration. AdapterComponentImpl wraps this factory in DoubleCheck and passes that one
 * provider to the show, dismiss, display and presenter factories, so they all share the single
 * handler built here.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class AdStateHandlerFactory implements Factory {
    public final AdStateNotifierProvider adStateNotifierProvider;
    /**
     * This is typed only as Provider, so get() must cast its result. A provider that yields
     * anything other than a BillboardOnboardAdsHolder fails with ClassCastException.
     */
    public final Provider configProvider;

    public AdStateHandlerFactory(AdStateNotifierProvider adStateNotifierProvider, Factory configFactory) {
        this.adStateNotifierProvider = adStateNotifierProvider;
        this.configProvider = configFactory;
    }

    @Override
    public final Object get() {
        AdStateNotifier adStateNotifier = (AdStateNotifier) Preconditions.checkNotNullFromComponent(
                adStateNotifierProvider.billboardComponent.adStateNotifier()
        );
        // The configuration comes from the InstanceFactory in the component, so it is the same
        // object passed to the component's constructor.
        BillboardOnboardAdsHolder config = (BillboardOnboardAdsHolder) configProvider.get();
        return new AdStateHandler(adStateNotifier, config);
    }
}
