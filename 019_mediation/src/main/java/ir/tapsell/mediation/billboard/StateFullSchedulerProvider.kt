/*
 * Lazily builds a single StateFullScheduler from four holder instances on the first provide() call
 * and returns that same object afterward.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.draw.timing.StateFullScheduler

internal object StateFullSchedulerProvider : Provider<StateFullScheduler> {
    private lateinit var instance: StateFullScheduler
    override fun provide(): StateFullScheduler {
        // Later calls return the cached object without touching the holders.
        if (!this::instance.isInitialized)
            instance = StateFullScheduler(
                AdStateNotifierHolder.instance(),
                BillboardComponentProvider2.instance(),
                RegistryHolder.instance(),
                TaskSchedulerHolder.instance()
            )
        return instance
    }
}
