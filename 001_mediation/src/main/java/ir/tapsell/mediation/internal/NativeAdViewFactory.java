/*
 * Creates a NativeAdView from the Context supplied by ContextProviderFactory on each get().
 * MediatorDiComponent does not wrap this factory in DoubleCheck, so every get() on it yields a
 * separate view.
 */
package ir.tapsell.mediation.internal;

import android.content.Context;

import ir.tapsell.mediation.ad.views.ntv.NativeAdView;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class NativeAdViewFactory implements Factory {
    public final Provider contextProvider;

    public NativeAdViewFactory(ContextProviderFactory contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        NativeAdView nativeAdView = new NativeAdView(context);
        return nativeAdView;
    }
}
