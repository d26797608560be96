/*
 * Builds one AdRequestHandler on the first get() and returns that same instance on later calls.
 * Its dependencies come from the core component or from shared holder objects. Any holder that is
 * still empty gets a new instance stored in it, so other providers that read the same holders
 * reuse these objects instead of creating their own.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdRequestHandler
import ir.tapsell.utils.common.di.Provider

internal object AdRequestManagerProvider : Provider<AdRequestHandler> {
    private var instance: AdRequestHandler? = null
    override fun get(): AdRequestHandler {
        // A holder filled before this call, for example WaterfallManagerProvider.instance set
        // elsewhere, is used as is and not replaced.
        if (instance == null) {
            // Arguments are evaluated top to bottom. The waterfallManager branch therefore creates
            // and stores the MediatorLifecycle first, and the adapterProvide branch then finds it
            // in MediatorLifecycleProvider. The waterfall manager and the adapter provider end up
            // sharing one lifecycle.
            instance = AdRequestHandler(
                waterfallManager = WaterfallManagerProvider.instance
                    ?: WaterfallManager(
                        coreLifecycle = ComponentHolder.coreComponent.coreLifecycle(),
                        mediationRepository = MediationRepositoryProvider.get(),
                        taskScheduler = ComponentHolder.coreComponent.taskScheduler(),
                        mediatorLifecycle = MediatorLifecycleProvider.instance
                            ?: MediatorLifecycle().also { MediatorLifecycleProvider.instance = it },
                        config = ComponentHolder.coreComponent.tapsellConfig(),
                        tapsellStorage = ComponentHolder.coreComponent.tapsellStorage()
                    ).also { WaterfallManagerProvider.instance = it },
                adStateHolder = AdStateHolderProvider.instance
                    ?: AdStateStore(requestRegistry = RequestStateHolderProvider.instance
                        ?: RequestRegistry().also { RequestStateHolderProvider.instance = it }
                    ).also { AdStateHolderProvider.instance = it },
                adapterProvide = AdapterProviderHolder.instance
                    ?: AdapterProvider(
                        MediatorLifecycleProvider.instance
                            ?: MediatorLifecycle().also { MediatorLifecycleProvider.instance = it }
                    ).also { AdapterProviderHolder.instance = it },
                networkInfoHelper = AdRequestCoordinatorHolder.instance
                    ?: NetworkInfoHelper(ComponentHolder.coreComponent.context())
                        .also { AdRequestCoordinatorHolder.instance = it },
                consentHandler = UserConsentCourierProvider.get(),
                config = ComponentHolder.coreComponent.tapsellConfig()
            )
        }
        // By this point instance has just been assigned or was set earlier.
        return instance!!
    }
}
