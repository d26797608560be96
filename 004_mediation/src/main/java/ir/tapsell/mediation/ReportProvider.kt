/*
 * Lazily creates and caches one ReportImpl, taking the scheduler, config, Moshi and storage from
 * the core component and the request factory from AdRequestFactoryProvider.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportImpl
import ir.tapsell.utils.common.di.Provider

object ReportProvider : Provider<ReportImpl> {

    var reportInstance: ReportImpl? = null

    override fun get(): ReportImpl {
        // Dependencies are fetched only on the first call; later calls return the cached instance.
        if (reportInstance == null) {
            val coreCp = CoreComponentHolder.coreComponent
            val scheduler = coreCp.taskScheduler()
            val requestFactory = AdRequestFactoryProvider.get()
            val tapsellConfig = coreCp.tapsellConfig()
            // Creates the request state store and holder only if no earlier call stored them, so
            // the report and the mediator share one holder.
            if (RequestStateProvider.instance == null) {
                if (RequestStateStoreProvider.instance == null) {
                    RequestStateStoreProvider.instance = RequestStateStore()
                }
                RequestStateProvider.instance =
                    RequestStateHolder(RequestStateStoreProvider.instance!!)
            }
            val requestState = RequestStateProvider.instance!!
            val tapsellMoshi = coreCp.tapsellMoshi()
            val tapsellStorage = coreCp.tapsellStorage()
            reportInstance = ReportImpl(
                scheduler,
                requestFactory,
                tapsellConfig,
                requestState,
                tapsellMoshi,
                tapsellStorage
            )
        }
        return reportInstance!!
    }
}
