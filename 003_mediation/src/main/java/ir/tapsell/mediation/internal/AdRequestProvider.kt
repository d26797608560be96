/*
 * Builds the single AdRequestManager on first use and keeps it in a companion field. On the first
 * call, requestManager reuses any instances already stored in the other providers' fields, or
 * creates and stores them. As a result, the cache manager, request states, network requester and
 * device info are each shared with other callers. Later calls return the stored manager unchanged.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdRequestManager
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class AdRequestProvider : Provider {
    companion object {
        /**
         * Set only by requestManager. Reading it before the first call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: AdRequestManager

        fun requestManager(): AdRequestManager {
            if (!::instance.isInitialized) {
                val cacheManager = CacheProvider.instance ?: run {
                    val lifecycle = ComponentHolder.coreComponent.coreLifecycle()
                    val adNetworkRegistry = AdNetworkRegistryProvider.adNetworkRegistry()
                    val scheduler = ComponentHolder.coreComponent.taskScheduler()
                    // Whichever branch first creates the adapter repository stores it, so the
                    // cache manager and the network requester get the same instance.
                    val adapterRepository = AdapterRepositoryProvider.instance
                        ?: AdapterRepository().also { AdapterRepositoryProvider.instance = it }
                    val config = ComponentHolder.coreComponent.tapsellConfig()
                    CacheManager(
                        lifecycle,
                        adNetworkRegistry,
                        scheduler,
                        adapterRepository,
                        config,
                        ComponentHolder.coreComponent.tapsellStorage()
                    ).also { CacheProvider.instance = it }
                }
                val adStateRequestState = RequestStateLoggers.instance ?: run {
                    val stateRepository = RequestStateRepositoryProvider.instance
                        ?: RequestStateRepository().also { RequestStateRepositoryProvider.instance = it }
                    AdRequestStates(stateRepository).also { RequestStateLoggers.instance = it }
                }
                val networkAdRequest = AdapterProvider.instance ?: run {
                    val adapterRepository = AdapterRepositoryProvider.instance
                        ?: AdapterRepository().also { AdapterRepositoryProvider.instance = it }
                    NetworkAdRequester(adapterRepository).also { AdapterProvider.instance = it }
                }
                val devInfo = ContextProvider.instance
                    ?: DeviceInfo(ComponentHolder.coreComponent.context()).also { ContextProvider.instance = it }

                // Unlike the stored parts above, a new timeout policy is created from
                // RequestTimeoutFactory each time the manager is built.
                instance = AdRequestManager(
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
