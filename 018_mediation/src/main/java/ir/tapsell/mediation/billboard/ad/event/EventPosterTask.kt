package ir.tapsell.mediation.billboard.ad.event

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.internal.BillboardApiClientFactory
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardCoreHolder
import ir.tapsell.mediation.billboard.internal.EventDataSource
import ir.tapsell.mediation.billboard.internal.EventDataSourceHolder
import ir.tapsell.mediation.billboard.internal.EventMapperFactory
import ir.tapsell.mediation.billboard.internal.PostEventsUseCase
import ir.tapsell.mediation.billboard.internal.PostEventsUseCaseHolder
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult

class EventPosterTask(
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineTapsellTask("BillboardEventPoster", context, workerParameters) {

    lateinit var postEventsUseCase: PostEventsUseCase

    override suspend fun perform(): TaskResult {
        // Fails the task with TapsellException when no billboard component is registered, before
        // any holder is created or read.
        TapsellInternals.getComponent(BillboardComponent::class.java) ?: throw TapsellException("Error trying to retrieve billboard instance in event poster task")
        // Lazily build the shared use case and its event data source
        if (PostEventsUseCaseHolder.instance == null) {
            val apiClient = BillboardApiClientFactory.create()
            val mapper = EventMapperFactory.create()
            // The data source is built only if no earlier run stored one, so a later use case
            // reuses the same storage-backed instance.
            if (EventDataSourceHolder.instance == null) {
                val storage = BillboardCoreHolder.coreComponent.tapsellStorage()
                val moshi = BillboardCoreHolder.coreComponent.tapsellMoshi()
                EventDataSourceHolder.instance = EventDataSource(storage, moshi)
            }
            PostEventsUseCaseHolder.instance = PostEventsUseCase(
                apiClient,
                mapper,
                EventDataSourceHolder.instance!!
            )
        }
        // Non-null here: set just above or left by an earlier run.
        postEventsUseCase = PostEventsUseCaseHolder.instance!!
        val result = postEventsUseCase.execute()
        // Any failed execute() result asks for a retry instead of ending the task as failed.
        return if (result.isFailure) {
            TaskResult.Retry
        } else {
            TaskResult.Success
        }
    }

    companion object {
        @JvmField
        var posterCount: Int = 0
    }
}
