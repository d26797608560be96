package ir.tapsell.mediation.billboard.ad.event

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.internal.AdEventSender
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardEventStoreProvider
import ir.tapsell.mediation.billboard.internal.BillboardRepositoryProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult

class EventPosterTask(
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineTapsellTask("BillboardEventPoster", context, workerParameters) {

    internal lateinit var postEventsUseCase: AdEventSender

    override suspend fun perform(): TaskResult {
        // Fails the task with TapsellException when no billboard component is registered, before
        // any holder is created or read.
        TapsellInternals.getComponent(BillboardComponent::class.java) ?: throw TapsellException("Error trying to retrieve billboard instance in event poster task")
        // The sender works on the shared, storage-backed event store, so a later run finds the
        // events an earlier one could not send.
        val eventStore = BillboardEventStoreProvider.getEventStore()
        postEventsUseCase = AdEventSender(
            eventStore,
            BillboardRepositoryProvider.get(),
            eventStore.billboardConfig
        )
        val result = postEventsUseCase.sendAllEvents()
        // Any failed send asks for a retry instead of ending the task as failed.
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
