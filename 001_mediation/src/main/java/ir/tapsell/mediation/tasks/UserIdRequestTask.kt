/*
 * Runs a background job that asks the mediator's user id provider to fetch a user id, with two
 * schedules for it. The one-time and periodic options use different task ids, so both can be
 * queued at once. Both need a network connection and retry with exponential backoff.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.PeriodicTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.hours
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

internal class UserIdRequestTask(appContext: Context, params: WorkerParameters) :
    TapsellTask("UserIdRequest", appContext, params) {
    object OneTimeOptions : OneTimeTaskOptions() {

        override fun maxAttemptsCount(): Int = 6

        override fun taskId(): String = "tapsell_user_id_fetch_one_time_task"

        override fun task(): KClass<out TapsellTask> = UserIdRequestTask::class

        override fun networkType() = NetworkType.CONNECTED

        /**
         * REPLACE makes a new one-time request cancel any pending one under the same id.
         */
        override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE

        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

        /**
         * With exponential backoff, the retry delay doubles from this base: 30 s, then 60 s, then
         * 120 s.
         */
        override fun backoffDelay(): Time = seconds(30)
    }

    class PeriodicOptions(private val interval : Time) : PeriodicTaskOptions() {

        override fun maxAttemptsCount(): Int = 5

        override fun taskId(): String = "tapsell_user_id_fetch_task"

        override fun task(): KClass<out TapsellTask> = UserIdRequestTask::class

        override fun repeatInterval(): Time = interval

        override fun networkType() = NetworkType.CONNECTED

        override fun flexibilityTime(): Time = hours(5)

        /**
         * KEEP leaves a periodic fetch that is already scheduled in place, so a later call with
         * another interval does not change it.
         */
        override fun existingWorkPolicy() = ExistingPeriodicWorkPolicy.KEEP

        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

        override fun backoffDelay(): Time = seconds(30)
    }

    override fun perform(result: TaskResult) {
        // Throws TapsellException when no MediatorComponent is registered.
        val mediator = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in user id request task")

        val userIdProvider = mediator.userIdProvider()
        // Sends the user id request and reports the outcome through the task result
        userIdProvider.requestUserId(result)
    }
}
