/*
 * Creates the shared ReportManager once and returns that same object on later calls. Its inputs
 * are the core component's task scheduler, config, Moshi instance and storage, plus the mediator
 * and the ad format store. AdShowManagerProvider obtains its report manager through this provider.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.utils.common.di.Provider

internal object ReportManagerProvider : Provider<ReportManager> {

    private lateinit var instance: ReportManager

    override fun getInstance(): ReportManager {
        if (!::instance.isInitialized) {
            val coreComponent = CoreComponentHolder.getCoreComponent()

            val taskScheduler = coreComponent.taskScheduler()

            val brokerage = MediatorProvider3.getMediator()
            val tapsellConfig = coreComponent.tapsellConfig()
            val adOptionsProvider = AdFormatStoreHolder.getStore()
            val moshi = coreComponent.tapsellMoshi()
            val storage = coreComponent.tapsellStorage()

            instance = ReportManager(taskScheduler, brokerage, tapsellConfig, adOptionsProvider, moshi, storage)
        }
        return instance
    }
}
