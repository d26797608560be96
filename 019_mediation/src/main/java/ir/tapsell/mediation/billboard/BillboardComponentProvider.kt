/*
 * Builds the billboard module's shared objects on first request and keeps them in static holder
 * fields, so later calls reuse them instead of constructing new ones. Nearly every object wraps
 * one AdRelays kept in AdStateNotifierHolder, and each method creates that relay object first when
 * it is still missing, so no caller has to follow a set order. Several holders are filled by more
 * than one method, and whichever method runs first decides the instance that the others reuse. The
 * inject methods copy these cached objects onto fields of activities, tasks and ad elements.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.draw.timing.TimingComponent
import ir.tapsell.mediation.billboard.ad.element.ElementComponent
import ir.tapsell.mediation.billboard.ad.event.EventManager
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import ir.tapsell.mediation.unity.UnityGateway_Provider

/**
 * Lazily creates and caches the billboard module's shared instances and injects
 * them into activities, tasks and ad elements.
 */
class BillboardComponentProvider(): BillboardComponents {
    /**
     * Builds the registry once from the show-courier dependencies, the shared AdStateHandler and
     * the billboard defaults, then returns the cached instance on every later call.
     */
    override fun getNativeAdRegistry(): NativeAdRegistry {
        if (NativeAdRegistryProvider.instance == null) {
            // These lookups run only on the first call, because the outer null check skips the
            // whole block once the registry exists.
            val dependencies = NativeAdShowCourierProvider.get()
            // The same nested block appears in the three adapter getters, so the registry and all
            // the adapters share one AdStateHandler built over one AdRelays, whichever getter runs
            // first.
            if (AdStateHandlerProvider.instance == null) {
                if (AdStateNotifierHolder.instance == null) {
                    AdStateNotifierHolder.instance = AdRelays()
                }
                AdStateHandlerProvider.instance = AdStateHandler(AdStateNotifierHolder.instance!!)
            }
            NativeAdRegistryProvider.instance = NativeAdRegistry(dependencies, AdStateHandlerProvider.instance!!, BillboardDefaultsProvider.get())
        }
        return NativeAdRegistryProvider.instance!!
    }
    /**
     * Pairs the Unity gateway with the core Moshi instance and reads
     * CoreComponentHolder.coreComponent only when the communicator is first built.
     */
    override fun getUnityCommunicator(): BillboardUnityCommunicator {
        if (BillboardUnityCommunicatorProvider.instance == null) {
            val gateway = UnityGateway_Provider.get()
            BillboardUnityCommunicatorProvider.instance = BillboardUnityCommunicator(gateway, CoreComponentHolder.coreComponent.tapsellMoshi())
        }
        return BillboardUnityCommunicatorProvider.instance!!
    }
    override fun getNativeAdResolver(): NativeAdResolver {
        if (NativeAdResolverProvider.instance == null) {
            NativeAdResolverProvider.instance = NativeAdResolver()
        }
        return NativeAdResolverProvider.instance!!
    }
    /**
     * Nothing is cached here; every call goes through AdShowDependenciesProvider.get(), and that
     * provider decides whether the result is reused.
     */
    override fun getAdShowDependencies(): AdShowDependencies =
        AdShowDependenciesProvider.get()
    override fun tapsellMoshi(): TapsellMoshi = CoreComponentHolder.coreComponent.tapsellMoshi()
    /**
     * The rewarded, interstitial and banner adapters take the same three inputs but are cached in
     * separate holders, so each type has its own adapter while all of them share the defaults
     * source and the AdStateHandler.
     */
    override fun getBillboardRewardedAdapter(): BillboardRewardedAdapter {
        if (BillboardRewardedAdapterProvider.instance == null) {
            val defaults = BillboardDefaultsProvider.get()
            val adapterDependencies = BillboardAdapterDependenciesProvider.get()
            if (AdStateHandlerProvider.instance == null) {
                if (AdStateNotifierHolder.instance == null) {
                    AdStateNotifierHolder.instance = AdRelays()
                }
                AdStateHandlerProvider.instance = AdStateHandler(AdStateNotifierHolder.instance!!)
            }
            BillboardRewardedAdapterProvider.instance = BillboardRewardedAdapter(defaults, adapterDependencies, AdStateHandlerProvider.instance!!)
        }
        return BillboardRewardedAdapterProvider.instance!!
    }
    override fun getInterstitialAdapter(): BillboardInterstitialAdapter {
        if (BillboardInterstitialAdapterProvider.instance == null) {
            val defaults = BillboardDefaultsProvider.get()
            val adapterDependencies = BillboardAdapterDependenciesProvider.get()
            if (AdStateHandlerProvider.instance == null) {
                if (AdStateNotifierHolder.instance == null) {
                    AdStateNotifierHolder.instance = AdRelays()
                }
                AdStateHandlerProvider.instance = AdStateHandler(AdStateNotifierHolder.instance!!)
            }
            BillboardInterstitialAdapterProvider.instance = BillboardInterstitialAdapter(defaults, adapterDependencies, AdStateHandlerProvider.instance!!)
        }
        return BillboardInterstitialAdapterProvider.instance!!
    }
    override fun getBannerAdapter(): BannerAdapterImpl {
        if (BannerAdapterImplProvider.instance == null) {
            val defaults = BillboardDefaultsProvider.get()
            val adapterDependencies = BillboardAdapterDependenciesProvider.get()
            if (AdStateHandlerProvider.instance == null) {
                if (AdStateNotifierHolder.instance == null) {
                    AdStateNotifierHolder.instance = AdRelays()
                }
                AdStateHandlerProvider.instance = AdStateHandler(AdStateNotifierHolder.instance!!)
            }
            BannerAdapterImplProvider.instance = BannerAdapterImpl(defaults, adapterDependencies, AdStateHandlerProvider.instance!!)
        }
        return BannerAdapterImplProvider.instance!!
    }
    /**
     * The result is cached in NetworkClientHolder, and any relays or view registry that are still
     * missing are created inline through the elvis operator and stored in their shared holders.
     * getAdViewRelayCoordinator and the other relay consumers then receive those same objects.
     */
    override fun getAdLifecycleErrors(): AdLifecycleErrors {
        if (NetworkClientHolder.instance == null) {
            // The view registry comes from AdFactoryRegistry.instance.instance and goes into
            // BillboardAdViewRegistryHolder, the same holder getAdViewRelayCoordinator reads.
            NetworkClientHolder.instance = AdLifecycleErrors(CoreComponentHolder.coreComponent.context(), AdStateNotifierHolder.instance ?: (AdRelays().also { AdStateNotifierHolder.instance = it }), BillboardAdViewRegistryHolder.instance ?: (AdFactoryRegistry.instance.instance.also { BillboardAdViewRegistryHolder.instance = it }))
        }
        return NetworkClientHolder.instance!!
    }
    override fun getTimingComponent(): TimingComponent =
        TimingComponentProvider.get()
    /**
     * Wraps the shared AdRelays, so the listener sees the same relay state as the element bridge,
     * the monitor and the handler.
     */
    override fun getRelayListener(): RelayListener {
        if (RelayListenerProvider.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            RelayListenerProvider.instance = RelayListener(AdStateNotifierHolder.instance!!)
        }
        return RelayListenerProvider.instance!!
    }
    /**
     * Builds the bridge through the same holder as getElementEventBridge, so the component and any
     * direct caller of that getter get one shared bridge.
     */
    override fun getElementComponent(): ElementComponent {
        if (ElementComponentProvider.instance == null) {
            if (ElementEventBridgeProvider.instance == null) {
                if (AdStateNotifierHolder.instance == null) {
                    AdStateNotifierHolder.instance = AdRelays()
                }
                ElementEventBridgeProvider.instance = ElementEventBridge(AdStateNotifierHolder.instance!!)
            }
            val eventBridge = ElementEventBridgeProvider.instance!!
            // Ensures the relays exist even when the bridge was already cached, because this
            // branch skips the block above.
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            ElementComponentProvider.instance = ElementComponent(eventBridge, AdStateNotifierHolder.instance!!)
        }
        return ElementComponentProvider.instance!!
    }
    override fun getElementEventBridge(): ElementEventBridge {
        if (ElementEventBridgeProvider.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            ElementEventBridgeProvider.instance = ElementEventBridge(AdStateNotifierHolder.instance!!)
        }
        return ElementEventBridgeProvider.instance!!
    }
    /**
     * This is the root of most of the object graph: every getter and inject method that needs
     * relays goes through AdStateNotifierHolder, so they all share this single instance.
     */
    override fun getAdRelays(): AdRelays {
        if (AdStateNotifierHolder.instance == null) {
            AdStateNotifierHolder.instance = AdRelays()
        }
        return AdStateNotifierHolder.instance!!
    }
    override fun getAdRelaySubscriber(): AdRelaySubscriber {
        if (AdRelaySubscriberProvider.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            AdRelaySubscriberProvider.instance = AdRelaySubscriber(AdStateNotifierHolder.instance!!)
        }
        return AdRelaySubscriberProvider.instance!!
    }
    /**
     * The timer is built from the application context and the timing component, and its holder is
     * shared with getTimedContextBinder.
     */
    override fun getContextTimer(): ContextTimer {
        if (ContextTimerProvider.instance == null) {
            ContextTimerProvider.instance = ContextTimer(CoreComponentHolder.coreComponent.context(), TimingComponentProvider.get())
        }
        return ContextTimerProvider.instance!!
    }
    /**
     * Takes the context once into a local variable, then ensures the shared ContextTimer exists,
     * so the binder and getContextTimer work with the same timer.
     */
    override fun getTimedContextBinder(): TimedContextBinder {
        if (TimedContextBinderProvider.instance == null) {
            val context = CoreComponentHolder.coreComponent.context()
            if (ContextTimerProvider.instance == null) {
                ContextTimerProvider.instance = ContextTimer(CoreComponentHolder.coreComponent.context(), TimingComponentProvider.get())
            }
            TimedContextBinderProvider.instance = TimedContextBinder(context, ContextTimerProvider.instance!!)
        }
        return TimedContextBinderProvider.instance!!
    }
    /**
     * Follows the same lazy pattern as the other relay consumers and gives each caller one monitor
     * over the shared relays.
     */
    override fun getAdRelayMonitor(): AdRelayMonitor {
        if (AdRelayMonitorProvider.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            AdRelayMonitorProvider.instance = AdRelayMonitor(AdStateNotifierHolder.instance!!)
        }
        return AdRelayMonitorProvider.instance!!
    }
    override fun getBillboardSharedService(): BillboardSharedService =
        BillboardSharedServiceProvider.get()
    override fun getAdRelayHandler(): AdRelayHandler {
        if (AdRelayHandlerProvider.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            AdRelayHandlerProvider.instance = AdRelayHandler(AdStateNotifierHolder.instance!!)
        }
        return AdRelayHandlerProvider.instance!!
    }
    /**
     * Reuses the registry holder that getAdLifecycleErrors fills, so both objects see the same
     * registry whichever method is called first.
     */
    override fun getAdViewRelayCoordinator(): AdViewRelayCoordinator {
        if (AdViewRelayCoordinatorProvider.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            val relays = AdStateNotifierHolder.instance!!
            if (BillboardAdViewRegistryHolder.instance == null) {
                BillboardAdViewRegistryHolder.instance = AdFactoryRegistry.instance.instance
            }
            AdViewRelayCoordinatorProvider.instance = AdViewRelayCoordinator(relays, BillboardAdViewRegistryHolder.instance!!)
        }
        return AdViewRelayCoordinatorProvider.instance!!
    }
    /**
     * These three getters delegate to their providers with no local caching.
     */
    override fun getEventComponent(): EventManager = EventManagerProvider.get()
    override fun getCallbackComponent(): CallbackDispatcher = CallbackProvider.get()
    override fun getBillboardConfigUpdater(): BillboardConfigUpdater =
        BillboardConfigUpdaterProvider.get()
    override fun getCallbackReportStore(): CallbackReportStore =
        CallbackReportStoreProvider.get()
    /**
     * Injection for the full-screen activity is handed off entirely to FullScreenAdInjector.
     */
    override fun inject(activity: FullScreenAdActivity) {
        FullScreenAdInjector.inject(activity)
    }
    /**
     * Both fields are assigned from fresh provider lookups on each injection, so a task injected
     * twice simply gets its fields overwritten.
     */
    override fun inject(task: CallbackCallerTask) {
        task.billboardManager = BillboardManagerProvider.get()
        task.callbackReporter = CallbackReportStoreProvider.get()
    }
    /**
     * The video ad receives two shared objects: ElementStateHolder's AdUpdateRouter, which
     * progress and text elements also receive, and ElementLayoutHolder's MutationNotifier, which
     * web and icon ads also receive.
     */
    override fun inject(element: VideoBillboardAd) {
        if (ElementStateHolder.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            ElementStateHolder.instance = AdUpdateRouter(AdStateNotifierHolder.instance!!)
        }
        element.progressNotifier = ElementStateHolder.instance!!
        if (ElementLayoutHolder.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            ElementLayoutHolder.instance = MutationNotifier(AdStateNotifierHolder.instance!!)
        }
        element.mutationNotifier = ElementLayoutHolder.instance!!
    }
    /**
     * Gets the same AdUpdateRouter as the video and text elements and creates it here if this is
     * the first element injected.
     */
    override fun inject(progress: ProgressElement) {
        if (ElementStateHolder.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            ElementStateHolder.instance = AdUpdateRouter(AdStateNotifierHolder.instance!!)
        }
        progress.updateRouter = ElementStateHolder.instance!!
    }
    /**
     * Shares ElementStateHolder with the video and progress inject methods, so all of these
     * elements route updates through one router.
     */
    override fun inject(element: TextElement) {
        if (ElementStateHolder.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            ElementStateHolder.instance = AdUpdateRouter(AdStateNotifierHolder.instance!!)
        }
        element.updateRouter = ElementStateHolder.instance!!
    }
    /**
     * Here the shared MutationNotifier is stored in adMutationNotifier rather than
     * mutationNotifier, the field the video and icon elements use.
     */
    override fun inject(element: BillboardWebAd) {
        if (ElementLayoutHolder.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            ElementLayoutHolder.instance = MutationNotifier(AdStateNotifierHolder.instance!!)
        }
        element.adMutationNotifier = ElementLayoutHolder.instance!!
    }
    /**
     * Reuses the MutationNotifier from ElementLayoutHolder, so icon, web and video elements report
     * mutations over the same relays.
     */
    override fun inject(element: IconElement) {
        if (ElementLayoutHolder.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdRelays()
            }
            ElementLayoutHolder.instance = MutationNotifier(AdStateNotifierHolder.instance!!)
        }
        element.mutationNotifier = ElementLayoutHolder.instance!!
    }
    /**
     * The image element receives only its image loader from ImageLoader2Provider and needs none of
     * the relay objects.
     */
    override fun inject(element: ImageElement) {
        element.imageLoader = ImageLoader2Provider.get()
    }
}
