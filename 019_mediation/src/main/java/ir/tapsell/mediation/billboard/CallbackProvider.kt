/*
 * Lazily builds one CallbackDispatcher from the ad state notifier, component callback registry,
 * asset loader, timing scheduler and core task scheduler, then caches it so later provide() calls
 * return the same object.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

internal object CallbackProvider : Provider<CallbackDispatcher> {
    private lateinit var instance: CallbackDispatcher

    override fun provide(): CallbackDispatcher {
        // The isInitialized check on the lateinit field makes construction happen only on the
        // first call.
        if (!::instance.isInitialized) {
            val adStateNotifier = AdStateNotifierHolder.provide()
            val componentCallbackRegistry = BillboardComponentProvider2.provide()
            val adViewRegistry = AssetLoaderHolder.provide()
            val timingScheduler = TimingSchedulerProvider.provide()
            val taskScheduler = CoreComponentHolder.coreComponent.taskScheduler()
            instance = CallbackDispatcher(
                adStateNotifier,
                componentCallbackRegistry,
                adViewRegistry,
                timingScheduler,
                taskScheduler
            )
        }
        return instance
    }

}
