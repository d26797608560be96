/*
 * Bundles the services the mediator shares (lifecycle hooks, request factory, task scheduler and
 * config) with two pieces of mutable state.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.PersistedMap
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.ad.waterfall.Waterfall

internal class MediatorContext(
    val coreLifecycle: CoreLifecycle,
    val networkCourier: AdRequestFactory,
    val taskScheduler: TaskScheduler,
    val mediatorLifecycle: MediatorLifecycle,
    val tapsellConfig: TapsellConfig,
    storage: TapsellStorage
) {
    /**
     * Waterfalls are kept in a map that storage creates under the key ad-waterfall.
     */
    val waterfallStore: PersistedMap<Waterfall> = storage.createStoredMap("ad-waterfall", Waterfall::class.java)
    /**
     * Insertion-ordered and untyped. LinkedHashMap is not synchronized.
     */
    val pendingRequests = LinkedHashMap<Any, Any>()
}
