package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.internal.AdCallbackDispatchTask
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.BillboardAdData
import ir.tapsell.mediation.billboard.internal.BillboardAdRegistry
import ir.tapsell.mediation.billboard.internal.CallbackCallerOptions
import ir.tapsell.mediation.billboard.internal.ClosureTodo
import ir.tapsell.mediation.billboard.internal.DefaultTouchHandler
import ir.tapsell.mediation.billboard.internal.DestroyCallback
import ir.tapsell.mediation.billboard.internal.ElementStateRegistry
import ir.tapsell.mediation.billboard.internal.ImpressionTodo
import ir.tapsell.mediation.billboard.internal.KeyMatchAction
import ir.tapsell.mediation.billboard.internal.KeyMatchHandler
import ir.tapsell.mediation.billboard.internal.KeyMatchRunner
import ir.tapsell.mediation.billboard.internal.KeyMatchUpdateHandler
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.internal.task.taskDataOf
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Each callback of an ad is attached to the source that should fire it. Sending always happens
 * later, as a task built by scheduleCallback.
 */
internal class CallbackDispatcher(
    private val adStateNotifier: AdStateNotifier,
    private val elementStateNotifier: ElementStateRegistry,
    private val onboardAdsHolder: BillboardAdRegistry,
    private val triggerResolver: TriggerScheduler,
    private val taskScheduler: TaskScheduler,
) {

    /**
     * Moves task scheduling onto the CPU executor instead of the thread that fires the trigger.
     */
    private fun executeOnCpu(ad: BillboardAdData, callback: Callback) {
        cpuExecutor{
            scheduleCallback(ad.adId, callback)
        }

    }

    // The task id joins the ad id and the callback tag with '~'
    fun scheduleCallback(adId: String, callback: Callback) {
        // All the task needs is copied into its input data; only the ad id is passed, not the ad
        // object.
        val inputData = taskDataOf(
            "input-data-ad-id" to adId,
            "input-data-tag" to callback.tag,
            "input-data-url" to callback.url,
            "input-data-failure-report" to callback.failureReport,
            "input-data-success-report" to callback.successReport,
        )
        // The same ad and tag always give the same id. For example, ad "a1" with tag "imp" gives
        // "a1~imp".
        taskScheduler.scheduleTask(
            CallbackCallerOptions(callback.callerOptions),
            taskID = adId +
                    '~' +
                    callback.tag,
            inputData = inputData
        )
    }

    /**
     * Only registers handlers; nothing is sent here. Each per-ad subject is created on first use
     * by fetchOrCreate, so this can run before any event for the ad arrives. Every handler is
     * keyed by callback.tag.
     */
    fun dispatchCallbacks(ad: BillboardAdData) {
        ad.callbacks.forEach { callback ->
            when (callback) {
                is Callback.Impression -> {
                    // Impressions hang off the ad's appeared handlers.
                    elementStateNotifier.appearedHandlers
                        .fetchOrCreate(ad.adId)
                        .justDo(
                            todo = KeyMatchHandler(
                                matchKey = callback.tag,
                                todo = ImpressionTodo(
                                    callbackDispatcher = this@CallbackDispatcher,
                                    ad = ad,
                                    callback = callback
                                )
                            )
                        )
                }

                is Callback.Click -> {
                    // Clicks hang off the ad's click subject.
                    elementStateNotifier.clickSubjects
                        .fetchOrCreate(ad.adId)
                        .justDo(
                            todo = KeyMatchAction(
                                matchKey = callback.tag,
                                todo = AdCallbackDispatchTask(
                                    callbackDispatcher = this@CallbackDispatcher,
                                    ad = ad,
                                    callback = callback
                                )
                            )
                        )

                }
                is Callback.Closure -> {
                    // Closures hang off the ad's destroy subject.
                    elementStateNotifier.destroySubjects
                        .fetchOrCreate(ad.adId)
                        .justDo(
                            todo = KeyMatchRunner(
                                matchKey = callback.tag,
                                todo = ClosureTodo(
                                    callbackDispatcher = this@CallbackDispatcher,
                                    ad = ad,
                                    callback = callback
                                )
                            )
                        )
                }
                is Callback.Custom -> {
                    // Custom callbacks are driven by a trigger time rather than by an element
                    // event. They go through the trigger scheduler with the default touch handler.
                    triggerResolver.schedule(
                        trigger = callback.triggerTime,
                        adId = ad.adId,
                        definedTouchHandler = DefaultTouchHandler.defaultHandler,
                        action = Runnable { executeOnCpu(ad, callback) }
                            )
                }
                is Callback.Failure -> {
                    elementStateNotifier.failureSubjects
                        .fetchOrCreate(ad.adId)
                        .justDo(
                            todo = KeyMatchUpdateHandler(
                                matchKey = callback.tag,
                                todo = DestroyCallback(
                                    callbackDispatcher = this@CallbackDispatcher,
                                    ad = ad,
                                    callback = callback
                                )
                            )
                        )
                }
            }
        }
    }
}
