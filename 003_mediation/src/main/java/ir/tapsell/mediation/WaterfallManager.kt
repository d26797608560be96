/*
 * Holds what the mediator uses for ad waterfalls: a stored map of Waterfall values and an
 * in-memory map of pending waterfalls with their lifecycle state.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.utils.common.LifecycleState

class WaterfallManager(
  val coreLifecycle: CoreLifecycle,
  private val networkCourier: WaterfallBuilder,
  val taskScheduler: TaskScheduler,
  private val mediatorLifecycle: MediatorLifecycle,
  val tapsellConfig: TapsellConfig,
  storage: TapsellStorage
) {
  /**
   * Created through TapsellStorage under the name ad-waterfall.
   */
  val waterfallStore = storage.createStoredMap("ad-waterfall", Waterfall::class.java)
  val pendingWaterfalls = mutableMapOf<String, LifecycleState>()
}
