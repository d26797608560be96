/*
 * Wires the mediator's object graph behind MediatorComponent: the constructor builds every factory
 * once from the core, Sentry and clock components, and the accessor and inject methods then hand
 * out what those factories produce. A factory wrapped with DoubleCheck.provider memoizes its first
 * result, so that object is one shared instance for the life of this component; unwrapped
 * factories such as NativeAdViewFactory or TimeContextFactory build anew on each get(). Providers
 * return Object, so each accessor casts, and a wrong pairing shows up as a ClassCastException at
 * first use rather than when the component is built.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.MediatorInitializer;
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter;
import ir.tapsell.mediation.clock.di.ClockComponent;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.CoreLifecycle;
import ir.tapsell.mediation.di.MediatorComponent;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.reactnative.MediatorReactBridgeState;
import ir.tapsell.mediation.report.ReportPoster;
import ir.tapsell.mediation.sentry.di.SentryComponent;
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask;
import ir.tapsell.mediation.tasks.ReportPosterTask;

public final class MediatorDiComponent implements MediatorComponent {
    /**
     * Kept so userConsentCourier() can read the CoreLifecycle from it directly instead of through
     * a factory.
     */
    public final CoreComponent coreComponent;
    public final ApplicationInfoFactory applicationInfoFactory;
    public final MoshiFactory moshiFactory;
    public final Provider sentryDataSource;
    public final Provider connectivityInfoSource;
    public final Provider reactBridgeStateSource;
    public final Provider requestCourierSource;
    public final Provider userConsentSource;
    public final Provider adNetworkConfigSource;
    public final Provider configRequestTaskFactory;
    public final Provider waterfallSource;
    public final Provider reportPosterSource;
    public final Provider configHolderSource;
    public final ContextProviderFactory contextProvider;
    /**
     * Holds the TaskSchedulerFactory; ReportPosterFactory reads its result as a TaskScheduler.
     */
    public final TaskSchedulerFactory zoneFactory;
    public final StorageFactory storageFactory;
    /**
     * Holds the CoreLifecycleFactory; InitializationNotifierFactory reads its result as a
     * CoreLifecycle.
     */
    public final CoreLifecycleFactory adRequestFactory;
    public final Provider mediatorLifecycleProvider;
    public final Provider adapterProvider;
    public final ContextInfoFactory contextInfoFactory;
    /**
     * Holds the CoreConfigFactory; ConfigRequestTaskFactory, ReportPosterFactory,
     * RequestCourierFactory and ConfigHolderFactory all read its result as a CoreConfig.
     */
    public final CoreConfigFactory networkInfoFactory;
    public final Provider networkStateSource;
    public final NativeAdViewFactory nativeAdViewFactory;
    public final Provider showCourierSource;
    public final Provider mediationInfoSource;
    public final Provider initializationNotifierSource;
    public final Provider reactCommunicatorSource;

    public MediatorDiComponent(CoreComponent coreComponent, SentryComponent sentryComponent,
                               ClockComponent clockComponent) {
        this.coreComponent = coreComponent;
        // Each factory is handed references to ones built before it, so every step must stay after
        // everything it takes. The MediatorLifecycle provider comes first because the adapter, ad
        // network config, waterfall, consent courier and initialization notifier factories all use
        // it.
        Provider mediatorLifecycleProvider = DoubleCheck.provider(
                MediatorLifecycleFactory.INSTANCE);
        this.mediatorLifecycleProvider = mediatorLifecycleProvider;
        this.adRequestFactory = new CoreLifecycleFactory(coreComponent);
        this.zoneFactory = new TaskSchedulerFactory(coreComponent);
        Provider adapterProvider = DoubleCheck.provider(
                new AdapterFactory(mediatorLifecycleProvider));
        this.adapterProvider = adapterProvider;
        CoreConfigFactory networkInfoFactory = new CoreConfigFactory(coreComponent);
        this.networkInfoFactory = networkInfoFactory;
        StorageFactory storageFactory = new StorageFactory(coreComponent);
        this.storageFactory = storageFactory;
        // AdNetworkConfigFactory draws on the core lifecycle, mediator lifecycle, task scheduler,
        // adapter registry, core config and storage. Wrapping it in DoubleCheck means
        // adNetworkConfigProvider(), inject(AdNetworksConfigRequestTask) and MediatorInitializer
        // all see the same AdNetworkConfigProvider.
        this.adNetworkConfigSource = DoubleCheck.provider(
                new AdNetworkConfigFactory(
                        this.adRequestFactory,
                        this.mediatorLifecycleProvider,
                        this.zoneFactory,
                        adapterProvider,
                        networkInfoFactory,
                        storageFactory
                )
        );
        ContextProviderFactory contextProvider = new ContextProviderFactory(coreComponent);
        this.contextProvider = contextProvider;
        ContextInfoFactory contextInfoFactory = new ContextInfoFactory(contextProvider);
        this.contextInfoFactory = contextInfoFactory;
        UserInfoFactory userInfoFactory = new UserInfoFactory(contextProvider);
        ApplicationInfoFactory applicationInfoFactory = new ApplicationInfoFactory(coreComponent);
        this.applicationInfoFactory = applicationInfoFactory;
        MoshiFactory moshiFactory = new MoshiFactory(coreComponent);
        this.moshiFactory = moshiFactory;
        ServiceGeneratorFactory serviceGeneratorFactory =
                new ServiceGeneratorFactory(coreComponent);
        // This memoized provider feeds the waterfall source, ReportPosterFactory and
        // AdNetworksConfigRequestTask injection, so all of them share one TapsellAdNetworkConfigs.
        Provider configRequestTaskFactory = DoubleCheck.provider(
                new ConfigRequestTaskFactory(
                        contextInfoFactory,
                        userInfoFactory,
                        applicationInfoFactory,
                        networkInfoFactory,
                        moshiFactory,
                        serviceGeneratorFactory
                )
        );
        this.configRequestTaskFactory = configRequestTaskFactory;
        this.waterfallSource = DoubleCheck.provider(
                new WaterfallProviderFactory(
                        this.adRequestFactory,
                        configRequestTaskFactory,
                        this.zoneFactory,
                        this.mediatorLifecycleProvider,
                        networkInfoFactory,
                        storageFactory
                )
        );
        // ConsentConfigHolder.INSTANCE serves as the factory here; ConnectivityInfoFactory reads
        // its result as a FillTracker, and DoubleCheck keeps that tracker single.
        Provider fillTrackerProvider = DoubleCheck.provider(ConsentConfigHolder.INSTANCE);
        this.connectivityInfoSource =
                DoubleCheck.provider(new ConnectivityInfoFactory(fillTrackerProvider));
        Provider consentStateProvider =
                DoubleCheck.provider(new ConsentStateFactory(this.storageFactory));
        Provider userConsentProvider = DoubleCheck.provider(
                new UserConsentFactory(this.contextProvider, consentStateProvider,
                        this.applicationInfoFactory)
        );
        this.userConsentSource = userConsentProvider;
        // ConsentCourierFactory is not DoubleCheck-wrapped, so AdRequestProviderFactory receives a
        // factory that builds anew on each get(); only the UserConsentHandler and lifecycles it
        // draws on are shared.
        ConsentCourierFactory consentCourierFactory = new ConsentCourierFactory(
                userConsentProvider,
                this.adRequestFactory,
                this.mediatorLifecycleProvider
        );
        // Waterfall, request state registry, adapters, network info, consent courier and core
        // config combine into one AdRequest, which RequestCourierFactory turns into the single
        // AdRequestManager behind requestCourier().
        Provider adRequestProvider = DoubleCheck.provider(
                new AdRequestProviderFactory(
                        this.waterfallSource,
                        this.connectivityInfoSource,
                        this.adapterProvider,
                        this.contextInfoFactory,
                        consentCourierFactory,
                        networkInfoFactory
                )
        );
        this.requestCourierSource = DoubleCheck.provider(
                new RequestCourierFactory(adRequestProvider, networkInfoFactory));
        this.networkStateSource =
                DoubleCheck.provider(new NetworkStateFactory(this.connectivityInfoSource));
        this.nativeAdViewFactory = new NativeAdViewFactory(this.contextProvider);
        // The clock component is wrapped in ClockComponentModule so TimeContextFactory can reach
        // its clock; TimeContextFactory itself stays unscoped.
        ClockComponentModule clockComponentModule = new ClockComponentModule(clockComponent);
        TimeContextFactory timeContextFactory =
                new TimeContextFactory(clockComponentModule, this.contextProvider);
        // ReportPosterFactory receives the same configRequestTaskFactory and
        // connectivityInfoSource providers as the other consumers, so the poster shares their
        // single TapsellAdNetworkConfigs and RequestStateRegistry.
        Provider reportPosterProvider = DoubleCheck.provider(
                new ReportPosterFactory(
                        this.zoneFactory,
                        this.configRequestTaskFactory,
                        networkInfoFactory,
                        this.connectivityInfoSource,
                        timeContextFactory,
                        this.moshiFactory,
                        this.storageFactory
                )
        );
        this.reportPosterSource = reportPosterProvider;
        // ShowCourierFactory takes this memoized dependency bundle plus the core config; since
        // both layers are wrapped, showCourier() always returns one ShowCourier.
        Provider showCourierDependencies = DoubleCheck.provider(
                new ShowCourierDependencyFactory(
                        this.networkStateSource,
                        this.adapterProvider,
                        this.nativeAdViewFactory,
                        reportPosterProvider
                )
        );
        this.showCourierSource = DoubleCheck.provider(
                new ShowCourierFactory(showCourierDependencies, networkInfoFactory));
        this.mediationInfoSource = DoubleCheck.provider(MediationInfoFactory.INSTANCE);
        this.initializationNotifierSource = DoubleCheck.provider(
                new InitializationNotifierFactory(this.adRequestFactory,
                        this.mediatorLifecycleProvider));
        Provider configHolderProvider =
                DoubleCheck.provider(new ConfigHolderFactory(networkInfoFactory));
        this.configHolderSource = configHolderProvider;
        // SentryDataFactory gets the report poster and the TapsellProxySelector from
        // configHolderProvider, so Sentry data uses the same single instances as the rest of the
        // graph.
        SentryComponentModule sentryComponentModule = new SentryComponentModule(sentryComponent);
        this.sentryDataSource = DoubleCheck.provider(
                new SentryDataFactory(sentryComponentModule, this.reportPosterSource,
                        configHolderProvider));
        // One provider backs both reactBridgeStateSource and ReactCommunicatorFactory, so
        // bridgeState() and reactCommunicator() work on the same MediatorReactBridgeState.
        Provider reactBridgeStateProvider = DoubleCheck.provider(ReactBridgeStateHolder.INSTANCE);
        this.reactBridgeStateSource = reactBridgeStateProvider;
        this.reactCommunicatorSource =
                DoubleCheck.provider(new ReactCommunicatorFactory(reactBridgeStateProvider));
    }

    @Override
    public final MediatorLifecycle mediatorLifecycle() {
        return (MediatorLifecycle) this.mediatorLifecycleProvider.get();
    }

    @Override
    public final AdNetworkConfigProvider adNetworkConfigProvider() {
        return (AdNetworkConfigProvider) this.adNetworkConfigSource.get();
    }

    @Override
    public final AdRequestManager requestCourier() {
        return (AdRequestManager) this.requestCourierSource.get();
    }

    @Override
    public final ShowCourier showCourier() {
        return (ShowCourier) this.showCourierSource.get();
    }

    @Override
    public final ConsentDependencies userConsentCourier() {
        // Unlike the other accessors, this builds a new ConsentDependencies on every call; only
        // its parts are shared, and the CoreLifecycle comes straight from coreComponent, throwing
        // if that returns null.
        return new ConsentDependencies(
                (UserConsentHandler) this.userConsentSource.get(),
                (CoreLifecycle) Preconditions.checkNotNullFromComponent(
                        coreComponent.coreLifecycle()),
                (MediatorLifecycle) this.mediatorLifecycleProvider.get()
        );
    }

    @Override
    public final MediatorContext waterfallProvider() {
        return (MediatorContext) this.waterfallSource.get();
    }

    @Override
    public final AdapterRegistry2 adapterProvider() {
        return (AdapterRegistry2) this.adapterProvider.get();
    }

    @Override
    public final MediationInfoAdapter mediationInfoAdapter() {
        return (MediationInfoAdapter) this.mediationInfoSource.get();
    }

    @Override
    public final InitializationNotifier initializationNotifier() {
        return (InitializationNotifier) this.initializationNotifierSource.get();
    }

    @Override
    public final void inject(AdNetworksConfigRequestTask task) {
        // The task's fields stay unset until this runs; configRequestTaskFactory yields the shared
        // TapsellAdNetworkConfigs.
        task.adNetworkConfigs = (TapsellAdNetworkConfigs) configRequestTaskFactory.get();
        task.adNetworkConfigProvider = (AdNetworkConfigProvider) adNetworkConfigSource.get();
    }

    @Override
    public final void inject(ReportPosterTask task) {
        task.reportPoster = (ReportPoster) reportPosterSource.get();
    }

    @Override
    public final void inject(MediatorInitializer initializer) {
        // Each field gets a Lazy, so none of these objects is built until the initializer first
        // calls get() on it; moshiFactory is unscoped, and its Lazy keeps the first TapsellMoshi
        // it fetches.
        initializer.moshiFactory = DoubleCheck.lazy(moshiFactory);
        // proxyManager receives the TapsellProxySelector made by ConfigHolderFactory, and
        // adStateHolder the result of NetworkStateFactory.
        initializer.proxyManager = DoubleCheck.lazy(configHolderSource);
        initializer.sentryDataProvider = DoubleCheck.lazy(sentryDataSource);
        initializer.adNetworkConfigProvider = DoubleCheck.lazy(adNetworkConfigSource);
        initializer.waterfallProvider = DoubleCheck.lazy(waterfallSource);
        initializer.adStateHolder = DoubleCheck.lazy(networkStateSource);
        initializer.reportManager = DoubleCheck.lazy(reportPosterSource);
        initializer.mediatorLifecycle = DoubleCheck.lazy(mediatorLifecycleProvider);
    }

    @Override
    public final AdShowReactCommunicator reactCommunicator() {
        return (AdShowReactCommunicator) this.reactCommunicatorSource.get();
    }

    @Override
    public final MediatorReactBridgeState bridgeState() {
        return (MediatorReactBridgeState) this.reactBridgeStateSource.get();
    }
}
