/*
 * Builds the mediator's ReportManager on the first create() and returns that same manager on every
 * later call, so the reports added anywhere go through the one report relay that the mediator's
 * startup subscribes to. The request state and the repository are taken from their holders, or
 * created and stored there, so they are shared with the rest of the mediator.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.AdRequestState
import ir.tapsell.mediation.AdRequestStateHolder
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.time.DeviceTimeProvider

internal object ReportComponentFactory {
    private var instance: ReportManager? = null

    fun create(): ReportManager = instance ?: run {
        val coreComponent = ComponentHolder.coreComponent
        val reportSources = StateRepositoryHolder.instance ?: run {
            val stateStorage = AdStateStorageHolder.instance
                ?: AdRequestStateHolder().also { AdStateStorageHolder.instance = it }
            AdRequestState(stateStorage).also { StateRepositoryHolder.instance = it }
        }
        ReportManager(
            coreComponent.taskScheduler(),
            AdNetworkRepositoryProvider.provide(),
            coreComponent.tapsellConfig(),
            reportSources,
            DeviceTimeProvider(ComponentHolder.clockComponent.clock(), coreComponent.context()),
            coreComponent.tapsellMoshi(),
            coreComponent.tapsellStorage()
        ).also { instance = it }
    }
}
