/*
 * Lazily builds and caches a single CallbackReporter from core components. If no BillboardConfig
 * is held yet, it creates one and stores it in BillboardConfigHolder, so later readers of that
 * holder get the same config.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal object CallbackReporterProvider : Provider<CallbackReporter> {

    /**
     * Null until the first get call; after that, get returns this same instance.
     */
    private var reporter: CallbackReporter? = null

    override fun get(): CallbackReporter {
        if (reporter == null) {
            val scheduler = CoreComponentHolder.coreComponent.taskScheduler()
            val courier = BillboardRepositoryProvider.get()
            if (BillboardConfigHolder.instance == null) {
                val storage = CoreComponentHolder.coreComponent.tapsellStorage()
                BillboardConfigHolder.instance = BillboardConfig(
                    CoreComponentHolder.coreComponent.tapsellConfig(),
                    storage,
                    CoreComponentHolder.coreComponent.tapsellMoshi()
                )
            }
            val config = checkNotNull(BillboardConfigHolder.instance)
            reporter = CallbackReporter(
                taskScheduler = scheduler,
                networkCourier = courier,
                billboardConfig = config,
                moshi = CoreComponentHolder.coreComponent.tapsellMoshi(),
                storage = CoreComponentHolder.coreComponent.tapsellStorage()
            )
        }
        return checkNotNull(reporter)
    }
}
