package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.PersistedMap
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.utils.common.LifecycleState

/**
 * The [WaterfallManager] class holds the dependencies and storage used for ad waterfalls.
 *
 * @property coreLifecycle The core lifecycle of the application.
 * @property networkCourier The network courier used for waterfall requests.
 * @property taskScheduler The task scheduler.
 * @property mediatorLifecycle The mediator lifecycle of the application.
 * @property tapsellConfig The configuration for the Tapsell SDK.
 * @param storage The storage in which the ad waterfalls are persisted.
 */
internal class WaterfallManager(
    val coreLifecycle: CoreLifecycle,
    val networkCourier: MediationRepository,
    val taskScheduler: TaskScheduler,
    val mediatorLifecycle: MediatorLifecycle,
    val tapsellConfig: TapsellConfig,
    storage: TapsellStorage,
) {

    /**
     * The storage where the ad waterfalls are stored.
     */
    val waterfallStore: PersistedMap<Waterfall> = storage.createStoredMap("ad-waterfall", Waterfall::class.java)

    /**
     * Per zone, the state that a request finding no stored waterfall waits on.
     */
    val waterfalls = mutableMapOf<String, LifecycleState>()
}
