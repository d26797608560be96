/*
 * Bundles the task scheduler, config, ad state notifier, onboard ad registry and event store into
 * one holder, together with a relay of untyped events.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

internal class BillboardServices(
    val taskScheduler: TaskScheduler,
    val billboardConfig: BillboardConfig,
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: BillboardAdRegistry,
    val eventStore: BillboardEventStore
) {
    /**
     * The relay is made when the holder is made, not passed in, so each BillboardServices instance
     * has its own.
     */
    val eventRelay: PublishRelay<Any> = PublishRelay()
}
