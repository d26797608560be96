/*
 * Implements the mediator's dependency lookup: each accessor returns a value held by a provider
 * object or delegates to the core or sentry component. No field is kept here, so every call goes
 * back to the provider or component, and whether repeated calls yield one shared instance is
 * decided there. Callers such as the Flutter event listener fetch dependencies through these
 * methods at the moment they need them rather than holding them.
 */
package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.flutter.MediatorFlutterBridge
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.sentry.Sentry
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

internal class MediatorComponentImpl : MediatorComponent {

    /**
     * The ad event listener calls this on each emitted event, so changing what it returns affects
     * all later events.
     */
    override fun flutterCommunicator(): FlutterCommunicator {
        return FlutterCommunicatorProvider.communicator
    }

    override fun bridge(): MediatorFlutterBridge {
        return FlutterBridgeProvider.bridge
    }

    override fun sentryDataProvider(): MediationSentryProvider {
        return SentryDataProviderHolder.instance
    }

    override fun mediatorLifecycle(): LifecycleController {
        return LifecycleControllerProvider.instance
    }

    override fun adNetworkConfigProvider(): Mediator {
        // Unlike the property-backed accessors, this goes through a getter call each time.
        return MediatorProvider.getMediator()
    }

    override fun requestCourier(): AdRequestDebouncer {
        return ComponentProvider.component
    }

    override fun showCourier(): AdShowDebouncer {
        return AdHolderProvider.holder
    }

    override fun userConsentCourier(): ConsentTaskContext {
        return MediatorProvider2.getInstance()
    }

    override fun waterfallProvider(): WaterfallManager {
        // Returns a WaterfallManager, the type whose waterfallStore and pendingWaterfalls
        // WaterfallFetchedCallback updates when a zone's waterfall arrives.
        return RequestHandlerHolder.instance
    }

    override fun adapterProvider(): AdapterRegistry2 {
        return MediatorProviderHolder.instance
    }

    override fun reportManager(): ReportManager {
        // Obtained through getInstance() on each call, like MediatorProvider2 above.
        return ReportManagerProvider.getInstance()
    }

    override fun adStateHolder(): AdStateHolder {
        return AdStateHolderProvider.instance
    }

    override fun proxyManager(): ProxyRouter {
        return ProxyRouterProvider.instance
    }

    override fun mediationInfoAdapter(): MediationInfoAdapter {
        return MediationInfoProvider.adapter
    }

    override fun appManifest(): ManifestHolder {
        return LegacyMediatorProvider.instance
    }

    override fun initializationNotifier(): LifecycleBinder {
        return LifecycleBinderProvider.instance
    }

    /**
     * Taken from the sentry component rather than the core one, unlike the accessors below.
     */
    override fun sentry(): Sentry {
        return sentryComponent().sentry()
    }

    /**
     * This and every accessor after it forward to coreComponent(), resolving it anew on each call.
     */
    override fun applicationInfoHelper(): ApplicationInfoHelper {
        return coreComponent().applicationInfoHelper()
    }

    override fun context(): Context {
        return coreComponent().context()
    }

    override fun deviceIdHelper(): DeviceIdHelper {
        return coreComponent().deviceIdHelper()
    }

    override fun deviceInfoHelper(): DeviceInfoHelper {
        return coreComponent().deviceInfoHelper()
    }

    override fun tapsellStorage(): TapsellStorage {
        return coreComponent().tapsellStorage()
    }

    override fun taskScheduler(): TaskScheduler {
        return coreComponent().taskScheduler()
    }

    override fun tapsellMoshi(): TapsellMoshi {
        return coreComponent().tapsellMoshi()
    }

    override fun tapsellConfig(): TapsellConfig {
        return coreComponent().tapsellConfig()
    }

    override fun coreLifecycle(): CoreLifecycle {
        return coreComponent().coreLifecycle()
    }

    override fun userInfoHolder(): UserInfoHolder {
        return coreComponent().userInfoHolder()
    }

}
