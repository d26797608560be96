/*
 * Supplies one shared BillboardConfigManager through the companion object, which is itself the
 * provider. The first get builds the manager from the core component's scheduler, lifecycle and
 * user id provider plus the Billboard repository and config holder, then stores it; later calls
 * return that stored instance.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class BillboardInstanceProvider : Provider<BillboardConfigManager> {
    companion object : BillboardInstanceProvider() {
        private var instance: BillboardConfigManager? = null
        override fun get(): BillboardConfigManager {
            return if (instance != null) {
                instance!!
            } else {
                val taskScheduler = CoreComponentHolder.get().taskScheduler()
                val repository = BillboardRepositoryProvider.get()
                val config = BillboardConfigHolder.get()
                val coreLifecycle: CoreLifecycle = CoreComponentHolder.get().coreLifecycle()
                BillboardConfigManager(taskScheduler, repository, config, coreLifecycle, CoreComponentHolder.get().userIdProvider()).also {
                    instance = it
                }
            }
        }
    }
}
