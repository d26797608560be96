/*
 * Logs a failed waterfall fetch with its zone id, then calls retry on the task result so the task
 * runs again.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

class WaterfallErrorHandler(private val zoneId: String, private val taskResult: TaskResult) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    Tlog.error("Mediator", "Waterfall", "Error trying to fetch zoneId waterfall", error, "zoneId" to zoneId)
    taskResult.retry()
  }
}
