/*
 * Uploads the event service's queued events in chunks as a background task and finishes the passed
 * TaskResult through callbacks. Events are split by the eventRequestChunkCount config value, which
 * defaults to 300. Every chunk goes to eventRepository.sendEvents, with a RemoveEventsAction for
 * success and a FailureAction for failure. Both actions share one MultiStepActionStateHolder sized
 * to the number of chunks and carry the chunk's index, and that holder was given an
 * EventSendCallback wrapping result.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardTags
import ir.tapsell.mediation.billboard.internal.EventSendCallback
import ir.tapsell.mediation.billboard.internal.EventServiceProvider
import ir.tapsell.mediation.billboard.internal.FailureAction
import ir.tapsell.mediation.billboard.internal.RemoveEventsAction
import ir.tapsell.mediation.billboard.internal.SendEventsLogger
import ir.tapsell.mediation.billboard.internal.SendFailureHandler
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

class EventPosterTask(
    context: Context,
    workerParameters: WorkerParameters,
) : BasicTapsellTask(
    tag = "BillboardEventPoster",
    context = context,
    workerParameters = workerParameters,
) {
    override fun perform(result: TaskResult) {
        TapsellInternals.getComponent(BillboardComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve billboard instance in event poster task")
        val eventService = EventServiceProvider.get()
        if (eventService.events.isNotEmpty()) {
            val events = eventService.events
            val config = eventService.config
            val chunkCount = config.getInteger(
                "eventRequestChunkCount",
                300
            )
            val eventChunks = events.chunked(chunkCount)

            val stateHolder =
                MultiStepActionStateHolder(requiredActionCount = eventChunks.size).apply {
                    wait(EventSendCallback(result))
                }
            eventChunks.forEachIndexed { index, eventChunk ->
                val removeAction =
                    RemoveEventsAction(eventService, eventChunk, stateHolder, index)
                val failureAction =
                    FailureAction(stateHolder, index)
                Tlog.debug(
                    BillboardTags.logTag, BillboardTags.eventTag, "Sending events",
                    "Count" to eventChunk.groupBy { it::class.simpleName }.mapValues { it.value.size },
                    "Events" to eventChunk,
                    "Size" to eventService.jsonAdapter.toJson(eventChunk).length,
                )
                eventService.eventRepository.sendEvents(
                    events = eventChunk,
                    onSuccess = SendEventsLogger(eventChunk, removeAction),
                    onFailure = SendFailureHandler(failureAction),
                )
            }
        } else {
            // No events means no chunk callbacks will ever run, so result is marked successful
            // here.
            result.success()
        }
    }
}
