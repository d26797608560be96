/*
 * Lazily builds one shared EventManager and wires in core services, the billboard manager, and the
 * config, state notifier and asset loader from their holders. If a holder is still empty, the
 * object is created and cached there first. Later calls return the same manager.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.event.EventManager
import ir.tapsell.mediation.time.DeviceTimeProvider_Provider

internal object EventManagerProvider : Provider<EventManager> {

    var instance: EventManager? = null
    override fun get(): EventManager {
        if (instance == null) {
            instance = EventManager(
                CoreComponentHolder.coreComponent.taskScheduler(),
                BillboardManagerProvider.get(),
                BillboardConfigHolder.instance
                    ?: BillboardConfig(
                        CoreComponentHolder.coreComponent.tapsellStorage(),
                        CoreComponentHolder.coreComponent.tapsellMoshi()
                    ).also { BillboardConfigHolder.instance = it },
                AdStateNotifierHolder.instance ?: AdStateNotifier().also {
                    AdStateNotifierHolder.instance = it
                },
                AssetLoaderHolder.instance ?: AdFactoryRegistry.instance.adViewRegistry.also {
                    AssetLoaderHolder.instance = it
                },
                DeviceTimeProvider_Provider.get(),
                CoreComponentHolder.coreComponent.tapsellMoshi(),
                CoreComponentHolder.coreComponent.tapsellStorage()
            )
        }
        // Non-null here because the branch above assigns it whenever it was empty.
        return instance!!
    }

}
