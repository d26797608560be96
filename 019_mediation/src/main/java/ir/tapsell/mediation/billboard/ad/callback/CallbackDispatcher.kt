/*
 * Links each ad-page callback to the moment it should fire, and turns each firing into a scheduled
 * report task. dispatch only registers listeners, either with ElementCallbackRegistry for element
 * events or with TriggerResolver for custom timings. Each listener later calls runCallback, which
 * moves to the CPU executor. There, reportCallback copies the callback's fields into task input
 * for the TaskScheduler.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.internal.task.taskDataOf
import ir.tapsell.mediation.billboard.BillboardAdViewRegistry
import ir.tapsell.mediation.billboard.ElementCallbackRegistry
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerResolver
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import ir.tapsell.mediation.billboard.AdStateNotifier
import ir.tapsell.mediation.billboard.AdPageData

/**
 * Subscribes each [Callback] of an ad to its element event or, for [Callback.Custom], to its trigger time,
 * and once it fires schedules a [CallbackCallerTask] for it from the CPU executor.
 */
class CallbackDispatcher(
    val adStateNotifier: AdStateNotifier,
    val elementStateNotifier: ElementCallbackRegistry,
    val onboardAdsHolder: BillboardAdViewRegistry,
    val triggerResolver: TriggerResolver,
    val taskScheduler: TaskScheduler,
) {

    /**
     * Nothing is reported here; each callback only gets a listener, keyed by this page's ad id. An
     * empty callback list registers nothing.
     */
    fun dispatch(page: AdPageData) {
        for (cb in page.callbacks) {
            // Each element-event kind maps to the registry method for that event, keyed by the ad
            // id and the callback's tag.
            when (cb) {
                is Callback.Impression -> elementStateNotifier.appearCallback(page.adId, cb.tag) { runCallback(page, cb) }
                is Callback.Click -> elementStateNotifier.clickCallback(page.adId, cb.tag) { runCallback(page, cb) }
                is Callback.Failure -> elementStateNotifier.failureCallback(page.adId, cb.tag) { runCallback(page, cb) }
                is Callback.Closure -> elementStateNotifier.destroyCallback(page.adId, cb.tag) { runCallback(page, cb) }
                is Callback.Custom -> triggerResolver.schedule(cb.triggerTime, page.adId, TriggerResolver.Trigger.Mode.CUSTOM) {
                    // Custom callbacks are not tied to an element event; they run when
                    // TriggerResolver reaches cb.triggerTime for this ad in CUSTOM mode.
                    runCallback(page, cb)
                }
            }
        }
    }

    private fun runCallback(ad: AdPageData, callback: Callback) {
        // Building and scheduling the task happens on the CPU executor, not on whichever thread
        // invoked the listener.
        cpuExecutor { reportCallback(ad.adId, callback) }
    }

    // One task per ad and callback tag; the instance name keeps them apart.
    private fun reportCallback(adId: String, callback: Callback) {
        // The callback's reporter is given to the task itself, while the rest of the callback
        // travels as input data.
        val task = CallbackCallerTask.Task(callback.reporter)
        // The ad id, tag, target url and both report payloads go in under fixed string keys.
        val inputData = taskDataOf(
            "input-data-ad-id" to adId,
            "input-data-tag" to callback.tag,
            "input-data-url" to callback.url,
            "input-data-failure-report" to callback.failureReport,
            "input-data-success-report" to callback.successReport,
        )
        // For ad "a1" and tag "imp" this gives "a1~imp".
        val instanceName = "$adId~${callback.tag}"
        taskScheduler.scheduleTask(
            task = task,
            instanceName = instanceName,
            input = inputData,
        )
    }
}
