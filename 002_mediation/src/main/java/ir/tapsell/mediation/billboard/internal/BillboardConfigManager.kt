/*
 * Fetches the Billboard config over the network and turns the outcome into a task result. A failed
 * fetch is logged and answered with Retry, so the scheduling task tries again later. A successful
 * fetch replaces the stored config through BillboardConfig.updateConfig and answers with Success.
 * It also schedules the periodic fetch when configUpdateEnabled is set, and cancels it otherwise.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.common.days

class BillboardConfigManager internal constructor(
    val taskScheduler: TaskScheduler,
    private val networkCourier: BillboardRepository,
    val billboardConfig: BillboardConfig,
    val coreLifecycle: CoreLifecycle,
    val userIProvider: UserIdProvider
) {
    fun scheduleConfigCaptureTaskIfEnabled() {
        // With the key missing, updates are off; the interval defaults to one day.
        if (billboardConfig.getBoolean("configUpdateEnabled", false)) {
            taskScheduler.schedulePeriodicTask(
                BillboardConfigFetchTask.PeriodicConfigFetchOptions(
                    billboardConfig.getTime("configUpdateInterval", days(1L))
                )
            )
        } else {
            // When updates are off, the task with this name is cancelled.
            taskScheduler.cancelTask("billboard_config_fetch_task")
        }
    }

    /**
     * Returns Retry on any failure, and Success only after the fetched value has been written into
     * billboardConfig.
     */
    suspend fun fetchConfig(): CoroutineTapsellTask.TaskResult {
        val result = networkCourier.fetchConfig()
        result.onFailure {
            Tlog.error(
                BillboardLogTags.billboardTag,
                "Failure trying to get Billboard config. Scheduling a retry.",
                it
            )
            // This is a non-local return out of fetchConfig, so the success path below runs only
            // when the fetch succeeded.
            return CoroutineTapsellTask.TaskResult.Retry
        }
        // getOrThrow cannot throw here because the failure case has already returned.
        result.getOrThrow().let {
            Tlog.debug(
                BillboardLogTags.billboardTag,
                "New Billboard config was retrieved successfully.",
                "Config" to it
            )
            billboardConfig.updateConfig(it)
        }
        return CoroutineTapsellTask.TaskResult.Success
    }
}
