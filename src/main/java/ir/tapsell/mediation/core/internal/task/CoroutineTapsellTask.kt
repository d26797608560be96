package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * A WorkManager worker whose run is a suspend function. Its result maps to WorkManager's as
 * [BasicTapsellTask]'s does: a retry after the task's last allowed attempt, or an error thrown by
 * [perform], fails the run.
 */
abstract class CoroutineTapsellTask(
    private val tag: String,
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    abstract suspend fun perform(): TaskResult

    /** Runs when [perform] asks for a retry on the task's last allowed attempt. */
    open fun onMaximumRetriesReached() {}

    override suspend fun doWork(): Result {
        val result = try {
            perform()
        } catch (t: Throwable) {
            Tlog.error("Task", "Task failed", t, "task" to tag)
            return Result.failure()
        }
        val maxAttempts = inputData.getInt(BasicTapsellTask.MAX_ATTEMPTS, -1)
        return when (result) {
            TaskResult.Success -> Result.success()
            TaskResult.Retry ->
                if (maxAttempts < 0 || runAttemptCount + 1 < maxAttempts) Result.retry()
                else Result.failure().also { onMaximumRetriesReached() }
            is TaskResult.Failure -> {
                Tlog.warn("Task", "Task failed", "task" to tag, "error" to result.error.message)
                Result.failure()
            }
        }
    }

    sealed class TaskResult {
        object Success : TaskResult()
        object Retry : TaskResult()
        class Failure(val error: Throwable) : TaskResult()
    }
}
