/*
 * Fetches the billboard configuration over the network and stores it in the shared config object.
 * A failed fetch becomes a task result instead of an exception.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.CoroutineTapsellTask
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.user.UserIdProvider

internal class BillboardConfigUpdater(
    private val taskScheduler: TaskScheduler,
    private val networkCourier: BillboardManager,
    private val billboardConfig: BillboardConfig,
    private val coreLifecycle: CoreLifecycle,
    private val userIProvider: UserIdProvider,
) {

    /**
     * The fetch result is folded into a task result. On success the config is logged and written
     * through `updateConfig`, then Success is returned. On failure the error is logged and Retry
     * is returned, which the log message ties to a later retry.
     */
    suspend fun fetchAndUpdateConfig(): CoroutineTapsellTask.TaskResult {

        return networkCourier.fetchBillboardConfig().fold(
            onSuccess = { config ->
                Tlog.debug(
                    BillboardLogTags.configTag,
                    "New Billboard config was retrieved successfully.",
                    "Config" to config,
                )
                billboardConfig.updateConfig(config)
                CoroutineTapsellTask.TaskResult.Success
            },
            onFailure = { e ->
                Tlog.error(
                    BillboardLogTags.configTag,
                    "Failure trying to get Billboard config. Scheduling a retry.",
                    e,
                )
                CoroutineTapsellTask.TaskResult.Retry
            },
        )
    }


}
