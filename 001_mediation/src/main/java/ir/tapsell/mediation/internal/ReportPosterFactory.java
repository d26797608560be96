/*
 * Builds a ReportPoster from seven collaborators, fetching each from its provider in the order the
 * ReportPoster constructor takes them. Most fields are typed as plain Provider, so the class
 * relies on each provider returning the type it is cast to; a mismatch surfaces as a
 * ClassCastException on the first get(), not at construction. MediatorDiComponent wraps this
 * factory in DoubleCheck, so ReportPosterTask, the show courier dependencies and the Sentry data
 * all use one poster.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.report.ReportPoster;

public final class ReportPosterFactory implements Factory {
    public final Provider taskSchedulerProvider;
    /**
     * Receives the memoized config request provider, so the poster shares the
     * TapsellAdNetworkConfigs that AdNetworksConfigRequestTask also uses.
     */
    public final Provider requestTaskProvider;
    public final Provider configSource;
    /**
     * Receives the memoized connectivity source, whose result is a RequestStateRegistry rather
     * than any connection type value.
     */
    public final Provider connectivityProvider;
    public final TimeContextFactory timeContextFactory;
    public final Provider moshiProvider;
    public final Provider storageProvider;

    public ReportPosterFactory(
            TaskSchedulerFactory taskSchedulerFactory,
            Provider requestTaskProvider,
            CoreConfigFactory configSource,
            Provider connectivityProvider,
            TimeContextFactory timeContextFactory,
            MoshiFactory moshiProvider,
            StorageFactory storageProvider) {
        this.taskSchedulerProvider = taskSchedulerFactory;
        this.requestTaskProvider = requestTaskProvider;
        this.configSource = configSource;
        this.connectivityProvider = connectivityProvider;
        this.timeContextFactory = timeContextFactory;
        this.moshiProvider = moshiProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        TaskScheduler taskScheduler = (TaskScheduler) this.taskSchedulerProvider.get();
        TapsellAdNetworkConfigs networkConfigs = (TapsellAdNetworkConfigs) this.requestTaskProvider.get();
        CoreConfig configProvider = (CoreConfig) this.configSource.get();
        RequestStateRegistry requestStateRegistry =
                (RequestStateRegistry) this.connectivityProvider.get();
        // TimeContextFactory is unscoped, so each poster built here gets its own
        // DeviceTimeInfoProvider.
        DeviceTimeInfoProvider timeInfoProvider =
                (DeviceTimeInfoProvider) this.timeContextFactory.get();
        TapsellMoshi tapsellMoshi = (TapsellMoshi) this.moshiProvider.get();
        TapsellStorage tapsellStorage = (TapsellStorage) this.storageProvider.get();
        return new ReportPoster(
                taskScheduler,
                networkConfigs,
                configProvider,
                requestStateRegistry,
                timeInfoProvider,
                tapsellMoshi,
                tapsellStorage);
    }
}
