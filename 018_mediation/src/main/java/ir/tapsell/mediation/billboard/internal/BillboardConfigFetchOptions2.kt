/*
 * Schedules the billboard config fetch as periodic background work. It runs
 * BillboardConfigFetchTask under a fixed id, only while the network is connected, at the interval
 * passed in, with a five-hour flex window and exponential retries.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.hours
import ir.tapsell.mediation.core.utils.common.seconds
import kotlin.reflect.KClass

internal class BillboardConfigFetchOptions2(
    private val interval: Time
) : PeriodicTaskOptions() {

    override fun networkType(): NetworkType {
        return NetworkType.CONNECTED
    }

    override fun task(): KClass<BillboardConfigFetchTask> {
        return BillboardConfigFetchTask::class
    }

    override fun taskId(): String {
        return "billboard_config_fetch_task"
    }

    override fun repeatInterval(): Time {
        return interval
    }

    override fun flexibilityTime(): Time {
        return hours(5)
    }

    /**
     * KEEP is WorkManager's policy of leaving already-enqueued work with the same unique name in
     * place, so a changed interval does not replace it.
     */
    override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy {
        return ExistingPeriodicWorkPolicy.KEEP
    }

    /**
     * Exponential backoff doubles the delay on each retry: 30 s, then 60 s, then 120 s.
     */
    override fun backoffPolicy(): BackoffPolicy {
        return BackoffPolicy.EXPONENTIAL
    }

    override fun backoffDelay(): Time {
        return seconds(30)
    }

    override fun maxAttemptsCount(): Int {
        return 5
    }

}
