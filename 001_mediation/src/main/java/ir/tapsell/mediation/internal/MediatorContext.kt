/*
 * Holds state shared across the mediator: its collaborators plus two maps keyed by zone id. The
 * waterfall fetch handlers write a zone's waterfall here and then complete that zone's lifecycle
 * state.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.PersistedMap
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class MediatorContext(
    val coreLifecycle: CoreLifecycle,
    val networkCourier: TapsellAdNetworkConfigs,
    val taskScheduler: TaskScheduler,
    val mediatorLifecycle: MediatorLifecycle,
    val tapsellConfig: CoreConfig,
    storage: TapsellStorage
) {

    /**
     * Created through storage under the key "ad-waterfall" and holds Waterfall values by zone id.
     */
    val waterfalls: PersistedMap<String, Waterfall> =
        storage.createStoredMap("ad-waterfall", Waterfall::class.java)

    /**
     * Plain in-memory map; completion calls skip zones that have no entry.
     */
    val lifecycleStates: MutableMap<String, LifecycleState> = mutableMapOf()
}
