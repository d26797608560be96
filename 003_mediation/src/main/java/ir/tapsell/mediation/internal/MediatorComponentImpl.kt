/*
 * Builds and hands out the mediator's shared objects, creating each one the first time its
 * accessor runs. Every cached object is stored in a holder reached through its type name, so all
 * instances of this component share one cache. Core, Sentry and clock services are forwarded from
 * coreComponent, sentryComponent and clockComponent with no caching here. Objects that depend on
 * each other come from the same private getters. As a result, the Flutter bridge, the mediator
 * lifecycle and the proxy selector each stay a single instance, whichever accessor runs first.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import ir.tapsell.mediation.AdRequestState
import ir.tapsell.mediation.AdRequestStateHolder
import ir.tapsell.mediation.ReactAdCommunicator
import ir.tapsell.mediation.ReactCommunicatorProvider
import ir.tapsell.mediation.UnityCommunicatorExt
import ir.tapsell.mediation.UnityGatewayProvider
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.flutter.MediatorFlutterBridge
import ir.tapsell.mediation.internal.ComponentHolder.clockComponent
import ir.tapsell.mediation.internal.ComponentHolder.coreComponent
import ir.tapsell.mediation.internal.ComponentHolder.sentryComponent
import ir.tapsell.mediation.reactnative.MediatorReactBridgeState
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.data.SentryDataProvider
import ir.tapsell.mediation.unity.UnityGateway

/**
 * Mediator dependency graph; each dependency is created on first use and cached in its holder.
 */
class MediatorComponentImpl : MediatorComponent {
    /**
     * Makes sure the bridge exists before the communicator is built, so this communicator and
     * bridge() share one MediatorFlutterBridge in either call order.
     */
    override fun flutterCommunicator(): FlutterAdCommunicator {
        if (FlutterCommunicatorHolder.instance == null) {
            if (FlutterBridgeHolder.instance == null) FlutterBridgeHolder.instance = MediatorFlutterBridge()
            FlutterCommunicatorHolder.instance =
                FlutterAdCommunicator(FlutterBridgeHolder.instance!!, coreComponent.tapsellMoshi())
        }
        return FlutterCommunicatorHolder.instance!!
    }

    override fun bridge(): MediatorFlutterBridge {
        if (FlutterBridgeHolder.instance == null) {FlutterBridgeHolder.instance = MediatorFlutterBridge()}
        return FlutterBridgeHolder.instance!!
    }

    /**
     * The communicator is built on the bridge state that bridgeState() returns, so the context
     * that TapsellReactBridge registers there is the one the ad events go through.
     */
    override fun reactCommunicator(): ReactAdCommunicator {
        if (ReactCommunicatorProvider.instance == null) {
            ReactCommunicatorProvider.instance = ReactAdCommunicator(bridgeState())
        }
        return ReactCommunicatorProvider.instance!!
    }

    override fun bridgeState(): MediatorReactBridgeState = reactBridgeState

    private val reactBridgeState by lazy { ReactBridgeStateHolder.INSTANCE.get() as MediatorReactBridgeState }

    /**
     * The communicator is built on the gateway that unityGateway() returns, the one process-wide
     * gateway of UnityGatewayProvider.
     */
    override fun unityCommunicator(): UnityCommunicatorExt = unityAdCommunicator

    private val unityAdCommunicator by lazy { UnityCommunicatorExt(unityGateway(), coreComponent.tapsellMoshi()) }

    override fun unityGateway(): UnityGateway = UnityGatewayProvider.get()

    override fun sentryDataProvider(): SentryDataProvider {
        if (SentryDataProviderHolder.instance == null) {
            val sentry = sentryComponent.sentry()
            // Reuses the cached proxy selector that proxyManager() also returns. The report
            // manager comes from ReportComponentFactory, not from a holder.
            SentryDataProviderHolder.instance = MediationSentryDataProvider(sentry, ReportComponentFactory.create(), getProxySelector())
        }
        return SentryDataProviderHolder.instance!!
    }

    /**
     * Goes through getMediatorLifecycle, so callers get the same instance that is passed into the
     * waterfall manager, adapter provider and initialization notifier.
     */
    override fun mediatorLifecycle(): MediatorLifecycle {
        return getMediatorLifecycle()
    }

    /**
     * No holder is used here; any reuse is left to MediatorProvider.provide().
     */
    override fun adNetworkConfigProvider(): AdNetworkManager {
        return MediatorProvider.provide()
    }

    override fun requestCourier(): RequestCourier {
        // AdRequestProvider is consulted only on the first call; later calls return the stored
        // courier.
        if (ReportProviderHolder.instance == null) {
            val adRequest = AdRequestProvider.provide()
            ReportProviderHolder.instance = RequestCourier(adRequest, coreComponent.tapsellConfig())
        }
        return ReportProviderHolder.instance!!
    }

    override fun showCourier(): ShowCourier {
        // AdShowerProvider is called only when the courier is first built; later calls return the
        // stored courier.
        if (ShowCourierHolder.instance == null) {
            val adShower = AdShowerProvider.provide()
            ShowCourierHolder.instance = ShowCourier(adShower, coreComponent.tapsellConfig())
        }
        return ShowCourierHolder.instance!!
    }

    override fun userConsentCourier(): UserConsentCourier {
        // Not cached here; each call goes through RequestTimeoutFactory.create().
        return RequestTimeoutFactory.create()
    }

    override fun waterfallProvider(): WaterfallManager {
        if (CacheProviderHolder.instance == null) {
            val lifecycle = coreComponent.coreLifecycle()
            val adNetworkRepository = AdNetworkRepositoryProvider.provide()
            val scheduler = coreComponent.taskScheduler()
            // The lifecycle passed in is the shared one, so state changes seen by the waterfall
            // manager match those seen by the other consumers of getMediatorLifecycle.
            val mediatorLifecycle = getMediatorLifecycle()
            val config = coreComponent.tapsellConfig()
            val tapsellStorage = coreComponent.tapsellStorage()
            CacheProviderHolder.instance =
                WaterfallManager(lifecycle, adNetworkRepository, scheduler, mediatorLifecycle, config, tapsellStorage)
        }
        return CacheProviderHolder.instance!!
    }

    override fun adapterProvider(): AdapterProvider {
        if (AdapterProviderHolder.instance == null) {
            AdapterProviderHolder.instance = AdapterProvider(getMediatorLifecycle())
        }
        return AdapterProviderHolder.instance!!
    }

    /**
     * Not cached here, unlike most accessors. sentryDataProvider calls the same factory once, when
     * it is first built.
     */
    override fun reportManager(): ReportManager = ReportComponentFactory.create()

    override fun adStateHolder(): AdStore {
        // Builds storage, then repository, then store on first use; getStateRepository caches each
        // layer in its own holder.
        if (AdStateHolderProvider.instance == null) {
            AdStateHolderProvider.instance = AdStore(getStateRepository())
        }
        return AdStateHolderProvider.instance!!
    }

    /**
     * Returns the same selector that the Sentry data provider was built with.
     */
    override fun proxyManager(): TapsellProxySelector {
        return getProxySelector()
    }

    override fun mediationInfoAdapter(): MediationInfoAdapter {
        return getMediationInfoAdapter()
    }

    /**
     * Both lifecycles are fixed at first construction; later calls return the stored notifier.
     */
    override fun initializationNotifier(): InitializationNotifier {
        if (InitializationNotifierHolder.instance == null) {
            val coreLifecycle = coreComponent.coreLifecycle()
            val mediatorLifecycle = getMediatorLifecycle()
            InitializationNotifierHolder.instance = InitializationNotifier(coreLifecycle, mediatorLifecycle)
        }
        return InitializationNotifierHolder.instance!!
    }

    override fun appManifest(): ManifestReaderHolder {
        if (ManifestReaderProviderHolder.instance == null) {
            // The manifest is read when ManifestMetaData is constructed, so the reader keeps the
            // bundle captured on this first call.
            ManifestReaderProviderHolder.instance = ManifestReaderHolder(getManifestConfig())
        }
        return ManifestReaderProviderHolder.instance!!
    }

    /**
     * This accessor and the ones below up to clock() forward to the underlying components on every
     * call and keep nothing in this class.
     */
    override fun applicationInfoHelper(): ApplicationInfoHelper {
        return coreComponent.applicationInfoHelper()
    }

    override fun deviceIdHelper(): DeviceIdHelper {
        return coreComponent.deviceIdHelper()
    }

    override fun deviceInfoHelper(): DeviceInfoHelper {
        return coreComponent.deviceInfoHelper()
    }

    override fun context(): Context {
        return coreComponent.context()
    }

    override fun tapsellStorage(): TapsellStorage {
        return coreComponent.tapsellStorage()
    }

    override fun taskScheduler(): TaskScheduler {
        return coreComponent.taskScheduler()
    }

    override fun tapsellMoshi(): TapsellMoshi {
        return coreComponent.tapsellMoshi()
    }

    override fun tapsellConfig(): CoreConfig {
        return coreComponent.tapsellConfig()
    }

    override fun coreLifecycle(): CoreLifecycle {
        return coreComponent.coreLifecycle()
    }

    override fun serviceGenerator(): ServiceGenerator {
        return coreComponent.serviceGenerator()
    }

    override fun sentry(): Sentry {
        return sentryComponent.sentry()
    }

    override fun clock(): TapsellClock {
        return clockComponent.clock()
    }

    /**
     * Creating the lifecycle only here keeps one instance across mediatorLifecycle,
     * waterfallProvider, adapterProvider and initializationNotifier.
     */
    private fun getMediatorLifecycle(): MediatorLifecycle {
        if (MediatorLifecycleHolder.instance == null) MediatorLifecycleHolder.instance = MediatorLifecycle()
        return MediatorLifecycleHolder.instance!!
    }

    /**
     * Built from tapsellConfig on first use; proxyManager and sentryDataProvider both resolve
     * through this getter.
     */
    private fun getProxySelector(): TapsellProxySelector {
        if (SettingsProviderHolder.tapsellProxySelector == null) {
            SettingsProviderHolder.tapsellProxySelector = TapsellProxySelector(coreComponent.tapsellConfig())
        }
        return SettingsProviderHolder.tapsellProxySelector!!
    }

    private fun getStateRepository(): AdRequestState {
        if (StateRepositoryHolder.instance == null) {
            // The storage is created before the repository that wraps it, and only while the
            // repository holder is still empty.
            if (AdStateStorageHolder.instance == null) AdStateStorageHolder.instance = AdRequestStateHolder()
            StateRepositoryHolder.instance = AdRequestState(AdStateStorageHolder.instance!!)
        }
        return StateRepositoryHolder.instance!!
    }

    private fun getMediationInfoAdapter(): MediationInfoAdapter {
        if (MediationInfoAdapterHolder.instance == null) MediationInfoAdapterHolder.instance = MediationInfoAdapter()
        return MediationInfoAdapterHolder.instance!!
    }

    private fun getManifestConfig(): ManifestMetaData {
        if (AdConfigProviderHolder.manifestMetaData == null) {
            AdConfigProviderHolder.manifestMetaData = ManifestMetaData(coreComponent.applicationInfoHelper())
        }
        return AdConfigProviderHolder.manifestMetaData!!
    }
}
