/*
 * Builds one EventService from the core component and the other billboard providers on first use
 * and caches it, so later provide calls return that same instance.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.EventService
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.time.DeviceTimeProvider_Provider

object EventServiceProvider : Provider {

    /**
     * Stays null until the first provide call fills it.
     */
    private var instance: EventService? = null

    fun provide(): EventService {
        return instance ?: EventService(
            CoreComponentHolder.coreComponent.taskScheduler(),
            BillboardRepositoryProvider.provide(),
            BillboardConfigProvider.provide(),
            AdStateNotifierProvider.provide(),
            BillboardAdRegistryProvider.provide(),
            DeviceTimeProvider_Provider.get(),
            CoreComponentHolder.coreComponent.tapsellMoshi(),
            CoreComponentHolder.coreComponent.tapsellStorage(),
        ).also { instance = it }
    }

}
