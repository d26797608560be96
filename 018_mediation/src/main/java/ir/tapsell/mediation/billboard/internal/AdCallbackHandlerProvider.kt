/*
 * Lazily builds and caches one AdCallbackHandler, filling the shared holders it depends on along
 * the way. The notifier is created first and reused for the ElementStateRegistry, so the handler
 * and the registry share one AdStateNotifier. The ad registry is copied from
 * BillboardComponentHolder, which must already be set before the first call.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.AdCallbackHandler
import ir.tapsell.mediation.core.utils.common.di.Provider

object AdCallbackHandlerProvider : Provider {

    /**
     * Cached result; stays null until the first provide call, after which every call returns this
     * same instance.
     */
    private var handler: AdCallbackHandler? = null

    fun provide(): AdCallbackHandler {
        if (this.handler == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdStateNotifier()
            }
            val notifier = checkNotNull(AdStateNotifierHolder.instance)
            if (ServiceProviderHolder.instance == null) {
                if (AdStateNotifierHolder.instance == null) {
                    AdStateNotifierHolder.instance = AdStateNotifier()
                }
                ServiceProviderHolder.instance = ElementStateRegistry(checkNotNull(AdStateNotifierHolder.instance))
            }
            val stateRegistry = checkNotNull(ServiceProviderHolder.instance)
            if (BillboardAdRegistryHolder.instance == null) {
                // Throws IllegalStateException if BillboardComponentHolder.instance is still null
                // at this point.
                BillboardAdRegistryHolder.instance = checkNotNull(BillboardComponentHolder.instance).adRegistry
            }
            val adRegistry = checkNotNull(BillboardAdRegistryHolder.instance)
            val scheduler = TriggerSchedulerProvider.provide()
            this.handler = AdCallbackHandler(
                adElementStateNotifier = notifier,
                elementStateRegistry = stateRegistry,
                triggerResolver = adRegistry,
                triggerScheduler = scheduler,
                taskScheduler = CoreComponentHolder.coreComponent.taskScheduler()
            )
        }
        return checkNotNull(handler)
    }
}
