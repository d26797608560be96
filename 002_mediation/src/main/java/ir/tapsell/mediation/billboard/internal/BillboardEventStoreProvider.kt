/*
 * Lazily builds one process-wide BillboardEventStore from the core component's storage and Moshi,
 * and creates the shared BillboardConfig first if no holder has one yet.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class BillboardEventStoreProvider : Provider<BillboardEventStore> {
    companion object {
        private var instance: BillboardEventStore? = null

        fun getEventStore(): BillboardEventStore {
            if (instance == null) {
                // A config already in BillboardConfigHolder is reused, so the store and every
                // other user of that holder share one config object.
                if (BillboardConfigHolder.instance == null)
                    BillboardConfigHolder.instance =
                        BillboardConfig(
                            CoreComponentHolder.coreComponent.tapsellConfig(),
                            CoreComponentHolder.coreComponent.tapsellStorage(),
                            CoreComponentHolder.coreComponent.tapsellMoshi()
                        )
                instance = BillboardEventStore(
                    BillboardConfigHolder.instance!!,
                    CoreComponentHolder.coreComponent.tapsellMoshi(),
                    CoreComponentHolder.coreComponent.tapsellStorage()
                )
            }
            // Later calls return the cached store and do not touch the core component again.
            return instance!!
        }
    }
}
