/*
 * Lazily builds one BillboardRepository and caches it for later calls. The repository is wired
 * from core component services and from the shared BillboardConfig holder. This code fills that
 * holder on first use, so other code reuses the same instance.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

@Suppress("ObjectPropertyName")
internal object BillboardRepositoryProvider : Provider<BillboardRepository> {

    private var _instance: BillboardRepository? = null

    override fun get(): BillboardRepository {
        return _instance ?: let {
            val deviceInfoModelProvider = CoreComponentHolder.coreComponent.deviceInfoModelProvider()
            val config = BillboardConfigHolder.instance ?: BillboardConfig(
                CoreComponentHolder.coreComponent.tapsellConfig(),
                CoreComponentHolder.coreComponent.tapsellStorage(),
                CoreComponentHolder.coreComponent.tapsellMoshi()
            ).also { BillboardConfigHolder.instance = it }
            val tapsellMoshi = CoreComponentHolder.coreComponent.tapsellMoshi()
            BillboardRepository(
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
