/*
 * Runs a background job that finds the billboard component and returns whatever its config fetcher
 * reports, throwing TapsellException when no component is registered. Two option sets describe how
 * to schedule it: a periodic one whose interval the caller supplies, and a one-off one. Both need
 * a connected network and use exponential backoff starting at 30 seconds. The periodic set allows
 * 5 attempts and the one-off set allows 2, and each has its own task id.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.hours
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import kotlin.reflect.KClass

class BillboardConfigFetchTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask(
    tag = "BillboardConfigFetch",
    context = context,
    workerParameters = workerParameters
) {
    /**
     * The fetcher's result is returned unchanged, so the fetcher alone decides between success,
     * retry and failure for this run.
     */
    override suspend fun perform(): TaskResult {
        val component =
            TapsellInternals.getComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Error trying to retrieve billboard instance in config fetch task")

        return component.configFetcher().fetchConfig()
    }

    /**
     * Read as a WorkManager flex window, a 24-hour interval with the 5-hour flex below lets a run
     * start anywhere in the last 5 hours of each period.
     */
    class PeriodicConfigFetchOptions(val interval: Time) : PeriodicTaskOptions() {
        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun task(): KClass<BillboardConfigFetchTask> = BillboardConfigFetchTask::class

        override fun taskId(): String = "billboard_config_fetch_task"

        override fun repeatInterval(): Time = interval

        override fun flexibilityTime(): Time = hours(5L)

        /**
         * Under WorkManager's KEEP policy, an already enqueued periodic fetch with the same unique
         * name stays as it is, and this request is dropped.
         */
        override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        override fun backoffDelay(): Time = seconds(30L)

        override fun maxAttemptsCount(): Int = 5
    }

    object OneTimeConfigFetchOptions : OneTimeTaskOptions() {

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun task(): KClass<BillboardConfigFetchTask> = BillboardConfigFetchTask::class

        override fun taskId(): String = "billboard_one_time_config_fetch_task"

        /**
         * Under WorkManager's REPLACE policy, a new one-off request cancels a pending one with the
         * same unique name and takes its place.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        override fun backoffDelay(): Time = seconds(30L)

        override fun maxAttemptsCount(): Int = 2

    }

}
