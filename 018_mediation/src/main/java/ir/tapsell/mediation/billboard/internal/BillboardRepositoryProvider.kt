/*
 * Lazily creates one shared BillboardRepository on the first call and returns that same instance
 * afterwards. Its AdResolver and BillboardConfig come from their holders when set; otherwise they
 * are created and stored back, so other readers of those holders get the same objects. The
 * remaining dependencies come from the core component.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class BillboardRepositoryProvider : Provider {
    companion object {
        /**
         * Reading this directly before provideRepository has run throws, since it is lateinit.
         */
        lateinit var instance: BillboardRepository

        @JvmStatic
        fun provideRepository(): BillboardRepository {
            if (!::instance.isInitialized) {
                instance = BillboardRepository(
                    AdResolverHolder.instance ?: AdResolver().also {
                        AdResolverHolder.instance = it
                    },
                    CoreComponentHolder.coreComponent.deviceInfoModelProvider(),
                    BillboardConfigHolder.instance ?: BillboardConfig(
                        CoreComponentHolder.coreComponent.tapsellStorage(),
                        CoreComponentHolder.coreComponent.tapsellMoshi(),
                    ).also {
                        BillboardConfigHolder.instance = it
                    },
                    CoreComponentHolder.coreComponent.tapsellMoshi(),
                    CoreComponentHolder.coreComponent.serviceGenerator(),
                )
            }
            return instance
        }
    }
}
