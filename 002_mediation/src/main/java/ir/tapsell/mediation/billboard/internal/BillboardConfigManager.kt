/*
 * Fetches the Billboard config over the network and turns the outcome into a task result. A failed
 * fetch is logged and answered with Retry, so the scheduling task tries again later. A successful
 * fetch replaces the stored config through BillboardConfig.updateConfig and answers with Success.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.user.UserIdProvider

class BillboardConfigManager internal constructor(
    private val taskScheduler: TaskScheduler,
    private val networkCourier: BillboardRepository,
    private val billboardConfig: BillboardConfig,
    private val coreLifecycle: CoreLifecycle,
    private val userIProvider: UserIdProvider
) {

    /**
     * Returns Retry on any failure, and Success only after the fetched value has been written into
     * billboardConfig.
     */
    suspend fun fetchConfig(): CoroutineTapsellTask.TaskResult {
        val result = networkCourier.fetchConfig()
        result.onFailure {
            Tlog.error(
                LogTags.primaryTag,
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
                LogTags.primaryTag,
                "New Billboard config was retrieved successfully.",
                "Config" to it
            )
            billboardConfig.updateConfig(it)
        }
        return CoroutineTapsellTask.TaskResult.Success
    }
}
