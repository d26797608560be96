/*
 * Builds a new DeviceTimeInfoProvider on every get() from the clock of the ClockComponent and the
 * Context from the context provider. Nothing is cached here, so ReportPosterFactory gets a fresh
 * provider each time it runs.
 */
package ir.tapsell.mediation.internal;

import android.content.Context;

import ir.tapsell.mediation.clock.TapsellClock;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class TimeContextFactory implements Factory {
    public final ClockComponentModule clockModule;
    public final Provider contextProvider;

    public TimeContextFactory(ClockComponentModule clockModule, ContextProviderFactory contextProvider) {
        this.clockModule = clockModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // checkNotNullFromComponent throws if the clock component returns null, instead of passing
        // null into DeviceTimeInfoProvider.
        TapsellClock clock =
                (TapsellClock) Preconditions.checkNotNullFromComponent(this.clockModule.clockComponent.clock());
        Context context = (Context) this.contextProvider.get();
        DeviceTimeInfoProvider timeInfoProvider = new DeviceTimeInfoProvider(clock, context);
        return timeInfoProvider;
    }
}
