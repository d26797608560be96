/*
 * Supplies the shared LifecycleCoordinator from a static slot; get throws if instance was not
 * assigned first.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.utils.common.di.Provider

internal class LifecycleCoordinatorProvider : Provider<LifecycleCoordinator> {
    companion object {
        lateinit var instance: LifecycleCoordinator
    }

    override fun get(): LifecycleCoordinator = instance
}
