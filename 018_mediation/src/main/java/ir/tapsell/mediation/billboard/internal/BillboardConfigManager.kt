/*
 * Decides whether Billboard config is refreshed on a timer, and performs each refresh.
 * scheduleConfigCaptureTaskIfEnabled either registers a periodic fetch task or cancels it.
 * fetchAndUpdateConfig turns the repository's Result into a task result and stores the new config
 * only on success.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.common.days

internal class BillboardConfigManager(
    val taskScheduler: TaskScheduler,
    val networkCourier: BillboardRepository,
    val billboardConfig: BillboardConfig,
    val coreLifecycle: CoreLifecycle,
    val userIProvider: UserIdProvider
) {
    fun scheduleConfigCaptureTaskIfEnabled() {
        // The flag defaults to false, so refreshing stays off unless config turns it on; the
        // interval defaults to one day.
        if (billboardConfig.getBoolean("configUpdateEnabled", false)) {
            taskScheduler.schedulePeriodicTask(
                BillboardConfigPeriodicFetchOptions(
                    billboardConfig.getTime("configUpdateInterval", days(1L))
                )
            )
        } else {
            // This runs on every call made while the flag is off, so a task scheduled earlier
            // under this name is removed.
            taskScheduler.cancelTask("billboard_config_fetch_task")
        }
    }

    suspend fun fetchAndUpdateConfig(): CoroutineTapsellTask.TaskResult {
        // Failure returns Retry rather than an error result and leaves the stored config
        // untouched, so the scheduler can try again.
        return networkCourier.fetchConfig().fold(
            onSuccess = {
                Tlog.debug(
                    BillboardLogTags.mainTag, "New Billboard config was retrieved successfully.",
                    "Config" to it
                )
                billboardConfig.updateConfig(it)
                CoroutineTapsellTask.TaskResult.Success
            },
            onFailure = {
                Tlog.error(
                    BillboardLogTags.mainTag,
                    "Failure trying to get Billboard config. Scheduling a retry.",
                    it
                )
                CoroutineTapsellTask.TaskResult.Retry
            }
        )
    }
}
