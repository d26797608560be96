package ir.tapsell.mediation.time

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.internal.ComponentHolder as AppComponents

/**
 * Builds a DeviceTimeProvider from the clock and core components on the first get(), then returns
 * that cached instance on later calls.
 */
object DeviceTimeProvider_Provider : Provider<DeviceTimeProvider> {
    private var _instance: DeviceTimeProvider? = null

    override fun get(): DeviceTimeProvider = _instance ?: run {
        _instance = DeviceTimeProvider(
            clock = AppComponents.clockComponent.clock(),
            context = AppComponents.coreComponent.context(),
        )
        _instance!!
    }
}
