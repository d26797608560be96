/*
 * Turns each callback an ad declares into work that is scheduled when the matching event happens.
 * dispatchCallbacks walks the ad's callbacks and, by kind, adds a task named by the callback's tag
 * to a per-ad entry in AdStateMaps (start triggers, clicks, page triggers or errors), or, for
 * custom callbacks, hands a Runnable to the trigger scheduler. Each task wrapper is given this
 * dispatcher, the ad and the callback. scheduleCallback is the common end point: it packs the
 * callback's fields into task data and queues a task on the TaskScheduler.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.internal.AdPages
import ir.tapsell.mediation.billboard.internal.AdStateMaps
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.BillboardAdRegistry
import ir.tapsell.mediation.billboard.internal.CallbackCallerTaskOptions
import ir.tapsell.mediation.billboard.internal.ClickCpuDispatcher
import ir.tapsell.mediation.billboard.internal.ClosureCpuDispatcher
import ir.tapsell.mediation.billboard.internal.ElementIdentityKind
import ir.tapsell.mediation.billboard.internal.FailureCpuDispatcher
import ir.tapsell.mediation.billboard.internal.ImpressionCallbackTask
import ir.tapsell.mediation.billboard.internal.NamedFunction0Filter
import ir.tapsell.mediation.billboard.internal.NamedTimerFilter
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.internal.task.taskDataOf
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class CallbackDispatcher(
    private val adStateNotifier: AdStateNotifier,
    private val elementStateNotifier: AdStateMaps,
    val onboardAdsHolder: BillboardAdRegistry,
    private val triggerResolver: TriggerScheduler,
    private val taskScheduler: TaskScheduler,
) {

    /**
     * Used only by the custom-callback path shown here: the Runnable from the trigger scheduler
     * does nothing itself and runs scheduleCallback inside the cpuExecutor block.
     */
    private fun executeOnCpu(ad: AdPages, callback: Callback) {
        cpuExecutor{
            scheduleCallback(ad.id, callback)
        }

    }

    // The task id joins the ad id and the callback tag with '~'
    fun scheduleCallback(adId: String, callback: Callback) {
        // Every field of the callback travels under a fixed key, so whatever reads this data must
        // use these same key strings.
        val inputData = taskDataOf(
            "input-data-ad-id" to adId,
            "input-data-tag" to callback.tag,
            "input-data-url" to callback.url,
            "input-data-failure-report" to callback.failureReport,
            "input-data-success-report" to callback.successReport,
        )
        // The callback's tryCount goes into the task options. For example, ad id "a1" with tag
        // "imp" gives task id "a1~imp", so two callbacks with one tag on one ad produce the same
        // id.
        taskScheduler.scheduleTask(
            CallbackCallerTaskOptions(callback.tryCount),
            taskId = adId +
                    '~' +
                    callback.tag,
            inputData = inputData
        )
    }

    fun dispatchCallbacks(ad: AdPages) {
        // fetchOrCreate looks up the per-ad entry and creates it if it is missing, so callbacks
        // can be attached before any event for this ad has been seen.
        ad.callbacks.forEach { callback ->
            when (callback) {
                is Callback.Impression -> {
                    // Impressions hang off the ad's element start triggers.
                    elementStateNotifier.startTriggers
                        .fetchOrCreate(ad.id)
                        .justDo(
                            todo = NamedFunction0Filter(
                                callback.tag,
                                ImpressionCallbackTask(this@CallbackDispatcher, ad, callback)
                            )
                        )
                }

                is Callback.Click -> {
                    // Click callbacks attach to the ad's click entry, each filtered by its own
                    // tag.
                    elementStateNotifier.clicks
                        .fetchOrCreate(ad.id)
                        .justDo(
                            todo = NamedFunction0Filter(
                                callback.tag,
                                ClickCpuDispatcher(this@CallbackDispatcher, ad, callback)
                            )
                        )

                }
                is Callback.Closure -> {
                    // Closures hang off the ad's page triggers, where an element emits its tag
                    // when it goes.
                    elementStateNotifier.pageTriggers
                        .fetchOrCreate(ad.id)
                        .justDo(
                            todo = NamedFunction0Filter(
                                callback.tag,
                                ClosureCpuDispatcher(this@CallbackDispatcher, ad, callback)
                            )
                        )
                }
                is Callback.Custom -> {
                    // Custom callbacks are driven by a trigger time rather than by an element
                    // event. They go through the trigger scheduler with the global base.
                    triggerResolver.schedule(
                        triggerTime = callback.triggerTime,
                        adId = ad.id,
                        base = ElementIdentityKind,
                        todo = Runnable { executeOnCpu(ad, callback) }
                            )
                }
                is Callback.Failure -> {
                    // Failure callbacks attach to the ad's error entry and are wrapped in
                    // NamedTimerFilter, unlike the other element events, which use
                    // NamedFunction0Filter.
                    elementStateNotifier.errors
                        .fetchOrCreate(ad.id)
                        .justDo(
                            todo = NamedTimerFilter(
                                callback.tag,
                                FailureCpuDispatcher(this@CallbackDispatcher, ad, callback)
                            )
                        )
                }
            }
        }
    }
}
