/*
 * Builds the single AdRequestMediator on first use and keeps it in a companion field. On the first
 * call, provide reuses any instances already stored in the other providers' fields, or
 * creates and stores them. As a result, the cache manager, request states, network requester and
 * device info are each shared with other callers. Later calls return the stored manager unchanged.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.AdRequestState
import ir.tapsell.mediation.AdRequestStateHolder
import ir.tapsell.mediation.ad.request.AdRequestMediator
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class AdRequestProvider : Provider<AdRequestMediator> {
    companion object {
        /**
         * Set only by provide. Reading it before the first call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: AdRequestMediator

        fun provide(): AdRequestMediator {
            if (!::instance.isInitialized) {
                val cacheManager = CacheProviderHolder.instance ?: run {
                    val lifecycle = ComponentHolder.coreComponent.coreLifecycle()
                    val adNetworkRegistry = AdNetworkRepositoryProvider.provide()
                    val scheduler = ComponentHolder.coreComponent.taskScheduler()
                    // Whichever branch first creates the mediator lifecycle stores it, so the
                    // waterfall manager and the adapter provider get the same instance.
                    val adapterRepository = MediatorLifecycleHolder.instance
                        ?: MediatorLifecycle().also { MediatorLifecycleHolder.instance = it }
                    val config = ComponentHolder.coreComponent.tapsellConfig()
                    WaterfallManager(
                        lifecycle,
                        adNetworkRegistry,
                        scheduler,
                        adapterRepository,
                        config,
                        ComponentHolder.coreComponent.tapsellStorage()
                    ).also { CacheProviderHolder.instance = it }
                }
                val adStateRequestState = StateRepositoryHolder.instance ?: run {
                    val stateRepository = AdStateStorageHolder.instance
                        ?: AdRequestStateHolder().also { AdStateStorageHolder.instance = it }
                    AdRequestState(stateRepository).also { StateRepositoryHolder.instance = it }
                }
                val networkAdRequest = AdapterProviderHolder.instance ?: run {
                    val adapterRepository = MediatorLifecycleHolder.instance
                        ?: MediatorLifecycle().also { MediatorLifecycleHolder.instance = it }
                    AdapterProvider(adapterRepository).also { AdapterProviderHolder.instance = it }
                }
                val devInfo = ContextHolder.instance
                    ?: NetworkInfoHelper(ComponentHolder.coreComponent.context()).also { ContextHolder.instance = it }

                // Unlike the stored parts above, a new timeout policy is created from
                // RequestTimeoutFactory each time the manager is built.
                instance = AdRequestMediator(
                    cacheManager,
                    adStateRequestState,
                    networkAdRequest,
                    devInfo,
                    RequestTimeoutFactory.create(),
                    ComponentHolder.coreComponent.tapsellConfig()
                )
            }
            return instance
        }
    }
}
