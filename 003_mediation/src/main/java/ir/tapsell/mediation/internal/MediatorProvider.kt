/*
 * Lazily builds the single AdNetworkManager. It pulls core dependencies from ComponentHolder and
 * reuses or creates the shared MediatorLifecycle and AdapterProvider held in their holders, so
 * every caller after the first gets the same instance.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class MediatorProvider : Provider<AdNetworkManager> {
    companion object {
        internal lateinit var instance: AdNetworkManager
        fun provide(): AdNetworkManager {
            if (!::instance.isInitialized) {
                val coreLifecycle = ComponentHolder.coreComponent.coreLifecycle()
                // A new MediatorLifecycle is stored back in its holder so later lookups share it.
                val mediatorLifecycle = MediatorLifecycleHolder.instance
                    ?: MediatorLifecycle().also { MediatorLifecycleHolder.instance = it }
                val courier = AdNetworkRepositoryProvider.provide()
                val scheduler = ComponentHolder.coreComponent.taskScheduler()
                // The nested lookup finds the lifecycle just stored above, so the adapter provider
                // and the manager share one MediatorLifecycle.
                val adapterProvider = AdapterProviderHolder.instance
                    ?: AdapterProvider(
                        MediatorLifecycleHolder.instance
                            ?: MediatorLifecycle().also { MediatorLifecycleHolder.instance = it }
                    ).also { AdapterProviderHolder.instance = it }
                val tapsellConfig = ComponentHolder.coreComponent.tapsellConfig()
                instance = AdNetworkManager(
                    coreLifecycle,
                    mediatorLifecycle,
                    courier,
                    scheduler,
                    adapterProvider,
                    tapsellConfig,
                    ComponentHolder.coreComponent.tapsellStorage()
                )
            }
            return instance
        }
    }
}
