/*
 * Combines a NativePresenter, the AdStateHandler and an AdLoadHandler into a
 * BillboardNativeAdapter. The presenter and load-handler factories are called fresh on each get().
 * Only the state handler comes from a memoized provider, so it is the same object the other
 * adapters hold.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class AdPresenterFactory implements Factory {

    public final NativePresenterFactory nativePresenterFactory;
    public final Provider stateHandlerProvider;
    public final AdLoaderFactory adLoadHandlerFactory;

    public AdPresenterFactory(NativePresenterFactory nativePresenterFactory, Provider stateHandlerProvider, AdLoaderFactory adLoadHandlerFactory) {
        this.nativePresenterFactory = nativePresenterFactory;
        this.stateHandlerProvider = stateHandlerProvider;
        this.adLoadHandlerFactory = adLoadHandlerFactory;
    }

    @Override
    public final Object get() {
        NativePresenter nativePresenter = (NativePresenter) nativePresenterFactory.get();
        AdStateHandler adStateHandler = (AdStateHandler) stateHandlerProvider.get();
        // Creates a new load handler, separate from the ones inside the rewarded, banner and
        // dismiss adapters.
        AdLoadHandler adLoadHandler = (AdLoadHandler) adLoadHandlerFactory.get();
        return new BillboardNativeAdapter(nativePresenter, adStateHandler, adLoadHandler);
    }
}
