/*
 * Lazily builds one shared TriggerScheduler from the other providers on the first provide call and
 * returns that same instance on every later call.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.di.Provider

internal object TriggerSchedulerProvider : Provider<TriggerScheduler> {

    /**
     * Reading this before provide has run throws, since it is lateinit; being public, it can also
     * be assigned from outside.
     */
    lateinit var instance: TriggerScheduler

    override fun provide(): TriggerScheduler {
        // Only the first call builds the scheduler; later calls reuse it.
        if (!::instance.isInitialized) {
            instance = TriggerScheduler(
                adStateNotifier = AdStateNotifierProvider.provide(),
                elementStateRegistry = ElementStateRegistryProvider.provide(),
                elementRegistry = ElementRegistryProvider.provide(),
                notifierState = NotifierStateProvider.provide()
            )
        }
        return instance
    }
}
