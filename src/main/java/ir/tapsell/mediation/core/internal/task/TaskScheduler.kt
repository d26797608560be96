/*
 * Turns task options into WorkManager requests. A one-time task is enqueued as unique work named
 * by its task id, plus an optional key. A periodic task is unique by its task id alone. Both kinds
 * store the options' attempt limit in the input data under the key that the task bases read when a
 * run asks to retry.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/** How a one-time task runs: which task, under which id, when it may run and how it retries. */
abstract class OneTimeTaskOptions {
    abstract fun networkType(): NetworkType
    abstract fun task(): KClass<out ListenableWorker>
    abstract fun taskId(): String
    abstract fun existingWorkPolicy(): ExistingWorkPolicy
    open fun backoffPolicy(): BackoffPolicy? = null
    /**
     * Read only when backoffPolicy() is non-null; null here falls back to a 30-second delay.
     */
    open fun backoffDelay(): Time? = null

    /** How many runs a task gets before a retry turns into a failure; -1 for no limit. */
    open fun maxAttemptsCount(): Int = -1
}

/** How a periodic task runs: which task, under which id, how often, and how it retries. */
abstract class PeriodicTaskOptions {
    abstract fun networkType(): NetworkType
    abstract fun task(): KClass<out ListenableWorker>
    abstract fun taskId(): String
    abstract fun repeatInterval(): Time
    abstract fun flexibilityTime(): Time
    abstract fun existingWorkPolicy(): ExistingPeriodicWorkPolicy
    open fun backoffPolicy(): BackoffPolicy? = null
    open fun backoffDelay(): Time? = null
    open fun maxAttemptsCount(): Int = -1
}

/**
 * Passes the pairs to workDataOf, which rejects values of types that WorkManager Data cannot
 * store.
 */
fun taskDataOf(vararg pairs: Pair<String, Any?>): Data = workDataOf(*pairs)

/** Runs the SDK's tasks through WorkManager, one unique work per task id (and key). */
class TaskScheduler(private val context: Context) {

    fun scheduleTask(
        options: OneTimeTaskOptions,
        taskId: String? = null,
        inputData: Data? = null,
        initialDelay: Time? = null
    ) {
        // The caller's data goes in first, so the attempt limit overwrites any caller value under
        // the same key.
        val request = OneTimeWorkRequest.Builder(options.task().java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(options.networkType()).build())
            .setInputData(
                Data.Builder()
                    .putAll(inputData ?: Data.EMPTY)
                    .putInt(BasicTapsellTask.MAX_ATTEMPTS, options.maxAttemptsCount())
                    .build()
            )
            .addTag(options.taskId())
        options.backoffPolicy()?.let { policy ->
            request.setBackoffCriteria(policy, (options.backoffDelay()?.toMillis() ?: 30_000L), TimeUnit.MILLISECONDS)
        }
        // Without a delay, the work may run as soon as its network constraint is met.
        initialDelay?.let { request.setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) }
        // For example, task id "sync" with key "a1" gives the unique name "sync-a1". The policy
        // decides what happens to pending work under that name.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(uniqueName(options.taskId(), taskId), options.existingWorkPolicy(), request.build())
    }

    fun schedulePeriodicTask(options: PeriodicTaskOptions) {
        // The repeat interval and the flex time go to WorkManager in milliseconds.
        val request = PeriodicWorkRequest.Builder(
            options.task().java,
            options.repeatInterval().toMillis(), TimeUnit.MILLISECONDS,
            options.flexibilityTime().toMillis(), TimeUnit.MILLISECONDS
        )
            .setConstraints(Constraints.Builder().setRequiredNetworkType(options.networkType()).build())
            .setInputData(Data.Builder().putInt(BasicTapsellTask.MAX_ATTEMPTS, options.maxAttemptsCount()).build())
            .addTag(options.taskId())
        options.backoffPolicy()?.let { policy ->
            request.setBackoffCriteria(policy, (options.backoffDelay()?.toMillis() ?: 30_000L), TimeUnit.MILLISECONDS)
        }
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(options.taskId(), options.existingWorkPolicy(), request.build())
    }

    // A one-time task scheduled with a key must be cancelled by its full "id-key" name.
    fun cancelTask(taskId: String) {
        WorkManager.getInstance(context).cancelUniqueWork(taskId)
    }

    private fun uniqueName(id: String, key: String?) = if (key == null) id else "$id-$key"
}
