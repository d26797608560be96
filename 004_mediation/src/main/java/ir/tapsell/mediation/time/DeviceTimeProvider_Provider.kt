/*
 * Lazily builds a single DeviceTimeProvider from tpslbe's clock and context on the first get()
 * call, then returns that same instance on every later call.
 */
package ir.tapsell.mediation.time

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.tpslbe

internal object DeviceTimeProvider_Provider : Provider<DeviceTimeProvider> {

    private lateinit var instance: DeviceTimeProvider

    override fun get(): DeviceTimeProvider {
        // Checking isInitialized avoids reading the lateinit field before it is assigned.
        if (!::instance.isInitialized) {
            instance = DeviceTimeProvider(tpslbe.clockComponent.clock(), tpslbe.coreComponent.context())
        }
        return instance
    }
}
