/*
 * Supplies the mediation module's dependencies by building each object on first request and
 * caching it in a provider object's instance field, so later calls and other code reading that
 * provider get the same object. Objects are wired from one another and from ComponentHolder's core
 * and sentry components, which must be set before any method that reads them runs. Several
 * providers are filled by more than one method, so whichever runs first decides the instance the
 * rest see.
 */
package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.reactnative.MediatorReactBridgeState
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.sentry.Sentry
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

class MediatorComponentImpl: MediatorComponent {
    /**
     * Builds the communicator around the bridge state from BridgeStateProvider, creating and
     * storing that state if absent, so bridgeState() and this communicator share one
     * MediatorReactBridgeState in either call order.
     */
    override fun reactCommunicator(): ReactAdCommunicator {
        return ReactCommunicatorProvider.instance
                ?: ReactAdCommunicator(
                        BridgeStateProvider.instance
                                ?: MediatorReactBridgeState().also {
                                    BridgeStateProvider.instance =
                                            it
                                })
                        .also {
                            ReactCommunicatorProvider.instance =
                                    it
                        }
    }

    /**
     * Returns the same object reactCommunicator() wraps, whichever of the two ran first.
     */
    override fun bridgeState(): MediatorReactBridgeState {
        return BridgeStateProvider.instance
                ?: MediatorReactBridgeState().also {
                    BridgeStateProvider.instance = it
                }
    }

    /**
     * Needs the sentry component plus the shared ReportManager and proxy selector; the selector is
     * stored in ProxyManagerProvider, so proxyManager() later returns the same object.
     */
    override fun sentryDataProvider(): MediationSentryDataProvider {
        return MediationSentryDataProviderProvider.instance
                ?: MediationSentryDataProvider(
                        ComponentHolder.sentryComponent.sentry(),
                        ReportManagerProvider.get(),
                        ProxyManagerProvider.instance
                                ?: TapsellProxySelector(ComponentHolder.coreComponent.tapsellConfig()).also {
                                    ProxyManagerProvider.instance =
                                            it
                                }
                ).also { MediationSentryDataProviderProvider.instance = it }
    }

    /**
     * MediatorLifecycleProvider is also filled by adapterProvider() and
     * UserConsentCourierProvider, and waterfallProvider() and initializationNotifier() go through
     * this method, so all of them share one lifecycle.
     */
    override fun mediatorLifecycle(): MediatorLifecycle {
        return MediatorLifecycleProvider.instance
                ?: MediatorLifecycle().also {
                    MediatorLifecycleProvider.instance = it
                }
    }

    override fun adNetworkConfigProvider(): AdNetworkManager {
        return AdNetworkManagerProvider.get()
    }

    /**
     * Wraps the manager from AdRequestManagerProvider together with the config;
     * AppOpenRequestAction sends its ad requests through the object returned here.
     */
    override fun requestCourier(): AdRequestDebouncer {
        return DebouncerProvider.instance
                ?: AdRequestDebouncer(
                        AdRequestManagerProvider.get(),
                        ComponentHolder.coreComponent.tapsellConfig()
                ).also {
                    DebouncerProvider.instance = it
                }
    }

    /**
     * Same shape as requestCourier(), but built around the show manager and cached in
     * AdShowCourierProvider.
     */
    override fun showCourier(): AdShowDebouncer {
        return AdShowCourierProvider.instance
                ?: AdShowDebouncer(
                        AdShowManagerProvider.get(),
                        ComponentHolder.coreComponent.tapsellConfig()
                ).also {
                    AdShowCourierProvider.instance = it
                }
    }

    override fun userConsentCourier(): ConsentRequestContext {
        return UserConsentCourierProvider.get()
    }

    /**
     * Calls mediatorLifecycle() rather than building one, so the waterfall shares the lifecycle
     * used elsewhere; the core component must supply the lifecycle, scheduler, config and storage.
     */
    override fun waterfallProvider(): WaterfallManager {
        return WaterfallManagerProvider.instance
                ?: WaterfallManager(
                        ComponentHolder.coreComponent.coreLifecycle(),
                        MediationRepositoryProvider.get(),
                        ComponentHolder.coreComponent.taskScheduler(),
                        mediatorLifecycle(),
                        ComponentHolder.coreComponent.tapsellConfig(),
                        ComponentHolder.coreComponent.tapsellStorage()
                ).also {
                    WaterfallManagerProvider.instance = it
                }
    }

    /**
     * Builds the lifecycle inline with the same check-and-store as mediatorLifecycle(), so the
     * adapter provider gets that same shared instance.
     */
    override fun adapterProvider(): AdapterProvider {
        return AdapterProviderProvider.instance
                ?: AdapterProvider(
                        MediatorLifecycleProvider.instance
                                ?: MediatorLifecycle().also {
                                    MediatorLifecycleProvider.instance =
                                            it
                                }
                ).also {
                    AdapterProviderProvider.instance = it
                }
    }

    override fun reportManager(): ReportManager {
        return ReportManagerProvider.get()
    }


    /**
     * Builds a three-level chain: a RequestRegistry stored in RequestStateHolderProvider, an
     * AdStateStore stored in AdStateHolderProvider, and the AdStateHolder stored in
     * AdStateHolderInstanceProvider. Each level is reused if already set, so the result matches
     * what RequestStateHolderProvider.get() and AdStateHolderProvider.get() produce, and the
     * holder sees the same relays as other users of the registry.
     */
    override fun adStateHolder(): AdStateHolder {
        return AdStateHolderInstanceProvider.instance
                ?: AdStateHolder(
                        AdStateHolderProvider.instance
                                ?: AdStateStore(
                                        RequestStateHolderProvider.instance
                                                ?: RequestRegistry().also {
                                                    RequestStateHolderProvider.instance =
                                                            it
                                                }
                                ).also {
                                    AdStateHolderProvider.instance =
                                            it
                                }
                ).also {
                    AdStateHolderInstanceProvider.instance = it
                }
    }

    /**
     * Shares ProxyManagerProvider with sentryDataProvider(), so both use one selector built from
     * the config.
     */
    override fun proxyManager(): TapsellProxySelector {
        return ProxyManagerProvider.instance
                ?: TapsellProxySelector(ComponentHolder.coreComponent.tapsellConfig()).also {
                    ProxyManagerProvider.instance = it
                }
    }

    override fun mediationInfoAdapter(): MediationInfoAdapter {
        return MediationInfoAdapterProvider.instance
                ?: MediationInfoAdapter().also {
                    MediationInfoAdapterProvider.instance = it
                }
    }

    /**
     * Joins the core lifecycle with the shared mediator lifecycle from mediatorLifecycle().
     */
    override fun initializationNotifier(): LifecycleCoordinator {
        return LifecycleCoordinatorProvider.instance
                ?: LifecycleCoordinator(
                        ComponentHolder.coreComponent.coreLifecycle(),
                        mediatorLifecycle()
                ).also {
                    LifecycleCoordinatorProvider.instance = it
                }
    }

    /**
     * The ManifestHolder is cached in AdRequestTrackerHolder, and its reader in
     * ManifestMetaDataReaderProvider, which wraps the core component's application info helper.
     */
    override fun appManifest(): ManifestHolder {
        return AdRequestTrackerHolder.instance
                ?: ManifestHolder(
                        ManifestMetaDataReaderProvider.instance
                                ?: ManifestMetaDataReader(ComponentHolder.coreComponent.applicationInfoHelper()).also {
                                    ManifestMetaDataReaderProvider.instance = it
                                }
                ).also {
                    AdRequestTrackerHolder.instance = it
                }
    }

    /**
     * From here on each method forwards to ComponentHolder's core or sentry component without
     * caching in this class, so each result is whatever those components return.
     */
    override fun applicationInfoHelper(): ApplicationInfoHelper {
        return ComponentHolder.coreComponent.applicationInfoHelper()
    }

    override fun deviceIdHelper(): DeviceIdHelper {
        return ComponentHolder.coreComponent.deviceIdHelper()
    }

    override fun deviceInfoHelper(): DeviceInfoHelper {
        return ComponentHolder.coreComponent.deviceInfoHelper()
    }

    override fun context(): Context {
        return ComponentHolder.coreComponent.context()
    }

    override fun tapsellStorage(): TapsellStorage {
        return ComponentHolder.coreComponent.tapsellStorage()
    }

    override fun taskScheduler(): TaskScheduler {
        return ComponentHolder.coreComponent.taskScheduler()
    }

    override fun tapsellMoshi(): TapsellMoshi {
        return ComponentHolder.coreComponent.tapsellMoshi()
    }

    override fun tapsellConfig(): TapsellConfig {
        return ComponentHolder.coreComponent.tapsellConfig()
    }

    override fun coreLifecycle(): CoreLifecycle {
        return ComponentHolder.coreComponent.coreLifecycle()
    }

    override fun userInfoHolder(): UserInfoHolder {
        return ComponentHolder.coreComponent.userInfoHolder()
    }

    override fun sentry(): Sentry {
        return ComponentHolder.sentryComponent.sentry()
    }
}
