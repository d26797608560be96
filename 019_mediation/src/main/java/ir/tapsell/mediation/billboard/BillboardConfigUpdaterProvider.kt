/*
 * Lazily builds one `BillboardConfigUpdater` from the core component and caches it. It also
 * creates the shared `BillboardConfig` in `BillboardConfigHolder` when absent, so the updater and
 * any other holder reader share one config instance. The core component must be available before
 * the first `provide` call.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal object BillboardConfigUpdaterProvider : Provider<BillboardConfigUpdater> {

    private var instance: BillboardConfigUpdater? = null

    override fun provide(): BillboardConfigUpdater {
        if (instance == null) {
            val coreComponent = CoreComponentHolder.coreComponent
            val taskScheduler = coreComponent.taskScheduler()
            val networkCourier = BillboardManagerProvider.provide()
            // The config is created only if no other code has filled the holder yet; an existing
            // instance is reused as it is.
            if (BillboardConfigHolder.instance == null) {
                BillboardConfigHolder.instance = BillboardConfig(
                    coreComponent.tapsellStorage(),
                    coreComponent.tapsellMoshi(),
                )
            }
            // The holder was filled just above when it was empty, so the non-null assertion holds
            // here.
            val billboardConfig = BillboardConfigHolder.instance!!
            val coreLifecycle = coreComponent.coreLifecycle()
            val userIdProvider = coreComponent.userIdProvider()
            instance = BillboardConfigUpdater(
                taskScheduler = taskScheduler,
                networkCourier = networkCourier,
                billboardConfig = billboardConfig,
                coreLifecycle = coreLifecycle,
                userIProvider = userIdProvider,
            )
        }
        // Later calls skip construction and return the cached updater.
        return instance!!
    }
}
