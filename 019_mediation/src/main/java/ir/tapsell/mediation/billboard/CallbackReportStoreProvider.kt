/*
 * Lazily builds one shared CallbackReportStore from the core component's scheduler, storage and
 * Moshi, the network courier provider and a BillboardConfig. The config is taken from
 * BillboardConfigHolder, or, when that is empty, created and saved there so later users share the
 * same instance.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal object CallbackReportStoreProvider : Provider<CallbackReportStore> {

    private var instance: CallbackReportStore? = null

    override fun get(): CallbackReportStore {
        if (instance == null) {
            instance = CallbackReportStore(
                AppComponentHolder.coreComponent.taskScheduler(),
                NetworkCourierProvider.get(),
                BillboardConfigHolder.instance ?: BillboardConfig(
                    AppComponentHolder.coreComponent.tapsellStorage(),
                    AppComponentHolder.coreComponent.tapsellMoshi()
                ).also { BillboardConfigHolder.instance = it },
                AppComponentHolder.coreComponent.tapsellMoshi(),
                AppComponentHolder.coreComponent.tapsellStorage()
            )
        }
        return instance!!
    }
}
