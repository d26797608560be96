package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import ir.tapsell.mediation.core.internal.log.Tlog
import java.util.concurrent.CountDownLatch

/** What a task tells its runner when it is done, possibly from another thread. */
class TaskResult internal constructor() {
    internal var outcome: Outcome = Outcome.FAILURE
    internal var data: Any? = null
    internal val done = CountDownLatch(1)

    fun success() = finish(Outcome.SUCCESS)
    fun success(data: Any?) {
        if (done.count > 0L) this.data = data
        finish(Outcome.SUCCESS)
    }
    fun retry() = finish(Outcome.RETRY)
    fun failure() = finish(Outcome.FAILURE)

    private fun finish(outcome: Outcome) {
        if (done.count == 0L) return
        this.outcome = outcome
        done.countDown()
    }

    internal enum class Outcome { SUCCESS, RETRY, FAILURE }
}

/**
 * A WorkManager worker that hands its run to [perform] and waits for the result. A retry after the
 * task's last allowed attempt, or an error thrown by [perform], fails the run.
 */
abstract class BasicTapsellTask(
    private val tag: String,
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    abstract fun perform(result: TaskResult)

    override fun doWork(): Result {
        val result = TaskResult()
        try {
            perform(result)
            result.done.await()
        } catch (t: Throwable) {
            Tlog.error("Task", "Task failed", t, "task" to tag)
            return Result.failure()
        }
        val maxAttempts = inputData.getInt(MAX_ATTEMPTS, -1)
        return when (result.outcome) {
            TaskResult.Outcome.SUCCESS -> Result.success(workDataOf(RESULT to result.data?.toString()))
            TaskResult.Outcome.RETRY ->
                if (maxAttempts < 0 || runAttemptCount + 1 < maxAttempts) Result.retry() else Result.failure()
            TaskResult.Outcome.FAILURE -> Result.failure()
        }
    }

    companion object {
        internal const val MAX_ATTEMPTS = "tapsell_max_attempts"
        const val RESULT = "tapsell_result"
    }
}
