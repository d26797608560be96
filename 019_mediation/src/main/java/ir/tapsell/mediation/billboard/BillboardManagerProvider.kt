/*
 * Lazily builds the process-wide BillboardManager on the first call, reusing the resolver and
 * config from their holders or creating and storing them, then caches the manager in instance.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal class BillboardManagerProvider : Provider<BillboardManager> {
    companion object {
        @JvmStatic
        var instance: BillboardManager? = null
        /**
         * CoreComponentHolder.coreComponent must be set before the first call, or the !! throws a
         * NullPointerException; once instance is set, later calls return the cached manager.
         */
        fun provide(): BillboardManager {
            return instance ?: BillboardManager(
                adResolver = AdResolverProvider.instance ?: AdResponseMapper2()
                    .also { AdResolverProvider.instance = it },
                deviceInfoModelProvider = CoreComponentHolder.coreComponent!!.deviceInfoModelProvider(),
                billboardConfig = BillboardConfigHolder.instance ?: BillboardConfig(
                    storage = CoreComponentHolder.coreComponent!!.tapsellStorage(),
                    moshi = CoreComponentHolder.coreComponent!!.tapsellMoshi()
                ).also { BillboardConfigHolder.instance = it },
                moshi = CoreComponentHolder.coreComponent!!.tapsellMoshi(),
                serviceGenerator = CoreComponentHolder.coreComponent!!.serviceGenerator(),
            ).also { instance = it }
        }
    }
}
