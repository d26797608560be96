/*
 * Builds one Mediator on the first request, taking its dependencies from the core component holder
 * and the other providers, and returns that same instance on later calls.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object MediatorProvider : Provider<Mediator> {
    private var mediator: Mediator? = null

    fun getMediator(): Mediator {
        if (mediator == null) {
            // CoreComponentHolder.coreComponent must already be assigned, or this lateinit read
            // throws.
            val coreLifecycle = CoreComponentHolder.coreComponent.coreLifecycle()
            val controllerProvider: LifecycleController =
                LifecycleControllerProvider.getLifecycleController()
            val networkCourier = MediatorRepositoryProvider.getMediator()
            val taskScheduler = CoreComponentHolder.coreComponent.taskScheduler()
            val eventProvider: AdapterRegistry = MediatorProviderHolder.getAdapterRegistry()
            val tapsellConfig = CoreComponentHolder.coreComponent.tapsellConfig()
            mediator = Mediator(
                coreLifecycle,
                controllerProvider,
                networkCourier,
                taskScheduler,
                eventProvider,
                tapsellConfig,
                CoreComponentHolder.coreComponent.tapsellStorage()
            )
        }
        // Never null here, because the branch above assigns it whenever it was null.
        return mediator!!
    }
}
