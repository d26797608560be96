/*
 * Lazily builds one shared BillboardConfigManager from core dependencies and caches it in the
 * companion. It reuses the BillboardConfig kept in BillboardConfigHolder, creating it from core
 * storage and Moshi only if it is absent. That lets other users of the holder and this manager
 * share the same config object.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class BillboardConfigProvider : Provider<BillboardConfigManager> {
    companion object {

        /**
         * Stays null until the first provide call and is reused for every call after it.
         */
        private var instance: BillboardConfigManager? = null

        @JvmStatic
        fun provide(): BillboardConfigManager {
            if (instance == null) {
                val coreComponent = CoreComponentHolder.coreComponent
                val taskScheduler = coreComponent.taskScheduler()
                val networkCourier = BillboardRepositoryProvider.get()
                // The config is created here only when nothing has filled the holder yet, so an
                // existing instance is never replaced.
                if (BillboardConfigHolder.instance == null) {
                    BillboardConfigHolder.instance = BillboardConfig(
                        coreComponent.tapsellConfig(),
                        coreComponent.tapsellStorage(),
                        coreComponent.tapsellMoshi()
                    )
                }
                instance = BillboardConfigManager(
                    taskScheduler = taskScheduler,
                    networkCourier = networkCourier,
                    billboardConfig = BillboardConfigHolder.instance!!,
                    coreLifecycle = coreComponent.coreLifecycle(),
                    userIProvider = coreComponent.userIdProvider()
                )
            }
            // This is non-null on every path, since the branch above assigns instance whenever it
            // was null.
            return instance!!
        }
    }
}
