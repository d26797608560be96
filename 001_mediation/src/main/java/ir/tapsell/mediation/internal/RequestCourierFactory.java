/*
 * Combines the AdRequest from its provider with the CoreConfig into a new AdRequestManager.
 * MediatorDiComponent wraps both the AdRequest provider and this factory in DoubleCheck, so
 * requestCourier() always returns the same manager built on one AdRequest.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.request.AdRequest;
import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class RequestCourierFactory implements Factory {
    public final Provider adRequestProvider;
    public final Provider configProvider;

    public RequestCourierFactory(Provider adRequestProvider, CoreConfigFactory configProvider) {
        this.adRequestProvider = adRequestProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        AdRequest adRequest = (AdRequest) this.adRequestProvider.get();
        CoreConfig coreConfig = (CoreConfig) this.configProvider.get();
        return new AdRequestManager(adRequest, coreConfig);
    }
}
