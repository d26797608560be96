/*
 * Lazily builds one BillboardRepository and caches it for later calls. The repository is wired
 * from core component services and from shared AdResolver and BillboardConfig holders. This code
 * fills those holders on first use, so other code reuses the same instances.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

@Suppress("ObjectPropertyName")
internal object BillboardRepositoryProvider : Provider {

    private var _instance: BillboardRepository? = null

    fun get(): BillboardRepository {
        return _instance ?: let {
            // An AdResolver that was already published to the holder is reused; otherwise a new
            // one is created and published.
            val adResolver = AdResolverHolder.instance
                ?: AdResolver().also { AdResolverHolder.instance = it }
            val deviceInfoModelProvider = CoreComponentHolder.coreComponent.deviceInfoModelProvider()
            val config = BillboardConfigHolder.instance ?: BillboardConfig(
                CoreComponentHolder.coreComponent.tapsellStorage(),
                CoreComponentHolder.coreComponent.tapsellMoshi()
            ).also { BillboardConfigHolder.instance = it }
            val tapsellMoshi = CoreComponentHolder.coreComponent.tapsellMoshi()
            BillboardRepository(
                adResolver,
                deviceInfoModelProvider,
                config,
                tapsellMoshi,
                CoreComponentHolder.coreComponent.serviceGenerator()
            )
        }.also {
            // Once cached, later calls return this instance without consulting CoreComponentHolder
            // again.
            _instance = it
        }
    }
}
