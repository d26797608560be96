/*
 * Shared state that the waterfall fetch, scheduler and handler callbacks reach through: the
 * collaborators, a persisted map of waterfalls by zone id, and per-zone lifecycle states.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.LifecycleState

class WaterfallManager internal constructor(
    val coreLifecycle: CoreLifecycle,
    internal val courier: AdNetworkRepository,
    val scheduler: TaskScheduler,
    val mediatorLifecycle: MediatorLifecycle,
    val tapsellConfig: CoreConfig,
    storage: TapsellStorage
) {
    val waterfalls = storage.createStoredMap("ad-waterfall", Waterfall::class.java)
    /**
     * Kept in memory only; entries are created when a zone misses the stored map.
     */
    val lifecycleStates = LinkedHashMap<String, LifecycleState>()

}
