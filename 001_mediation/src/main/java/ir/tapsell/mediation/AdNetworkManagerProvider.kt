/*
 * Builds one AdNetworkManager on the first call and returns that cached instance on every later
 * call. The manager is wired from core-component services and from the mediator lifecycle,
 * repository and adapter providers.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object AdNetworkManagerProvider : Provider<AdNetworkManager> {

    private var cachedMediator: AdNetworkManager? = null
    override fun get(): AdNetworkManager {
        val localMediator = cachedMediator
        if (localMediator != null) return localMediator
        // ComponentHolder.coreComponent must already be assigned at this point, or reading the
        // lateinit property throws UninitializedPropertyAccessException.
        cachedMediator = AdNetworkManager(
            coreLifecycle = ComponentHolder.coreComponent.coreLifecycle(),
            mediatorLifecycle = MediatorLifecycleProvider.get(),
            networkCourier = MediationRepositoryProvider.get(),
            taskScheduler = ComponentHolder.coreComponent.taskScheduler(),
            adapterProvider = AdapterProviderProvider.get(),
            tapsellConfig = ComponentHolder.coreComponent.tapsellConfig(),
            tapsellStorage = ComponentHolder.coreComponent.tapsellStorage()
        )
        return cachedMediator!!
    }
}
