/*
 * Background WorkManager job that asks the API for a user id and reports the outcome through the
 * task result. perform looks up the mediator component and takes the API client and current device
 * info from its user id provider. It then hands the request to callBy, together with a success
 * callback bound to the provider and result and an error callback bound to the result.
 * UserIdRequestOptions sets how the job is scheduled: it needs a connected network, replaces a
 * pending job with the same id, and backs off exponentially between retries.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.TapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.UserIdCallback
import ir.tapsell.mediation.UserIdErrorCallback
import ir.tapsell.mediation.di.CommonMediatorComponent
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.core.utils.common.seconds
import kotlin.reflect.KClass

internal class UserIdRequestTask(
    context: Context,
    workerParameters: WorkerParameters
): TapsellTask("UserIdRequest", context, workerParameters) {

    override fun perform(result: TaskResult) {
        val mediatorComponent: CommonMediatorComponent? =
            TapsellInternals.getComponent(MediatorComponent::class.java)
        // Without the component there is no provider to query, so the task fails by throwing
        // rather than reporting through result.
        if (mediatorComponent == null) {
            throw TapsellException("Error trying to retrieve Mediator instance in user id request task")
        }

        val userIdProvider = mediatorComponent.userIdProvider()
        val apiClient = userIdProvider.apiClient
        val deviceInfo = userIdProvider.deviceInfo.value

        callBy(
            apiClient.service.requestUserId(
                "android",
                "1.0.0-beta01",
                "100000051",
                TapsellInternals.getApplicationId(),
                deviceInfo
            ),
            UserIdCallback(userIdProvider, result),
            UserIdErrorCallback(result)
        )
    }

    object UserIdRequestOptions : OneTimeTaskOptions() {

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun task(): KClass<UserIdRequestTask> = UserIdRequestTask::class

        override fun taskId(): String = "tapsell_user_id_request_task"

        /**
         * A new request supersedes one still pending under this id instead of queueing beside it.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        /**
         * Retry waits start at 30 seconds and grow exponentially.
         */
        override fun backoffDelay(): Time = seconds(30L)

        override fun maxAttemptsCount(): Int = 6
    }
}
