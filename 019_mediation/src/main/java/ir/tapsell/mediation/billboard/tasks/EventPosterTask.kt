/*
 * Uploads the billboard event queue in chunks as a background job. perform gets the event
 * component from the billboard component and ends successfully when the queue is empty. Otherwise
 * it splits the events by a configured chunk size and registers a state holder sized to the chunk
 * count, whose completion is handed to RetryEventResult. Each chunk is logged and posted through
 * the billboard manager. A success handler removes that chunk's events, and a failure handler
 * keyed by the chunk index reports the failed step.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.internal.task.OneTimeTaskOptions
import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.core.utils.MultiStepActionStateHolder
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.callBy
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.ErrorLogger
import ir.tapsell.mediation.billboard.FailureCallback
import ir.tapsell.mediation.billboard.ResponseBodyIgnoringCallbackV2
import ir.tapsell.mediation.billboard.RetryEventResult
import ir.tapsell.mediation.billboard.SentEventsRemover
import ir.tapsell.mediation.billboard.SuccessLogger
import kotlin.reflect.KClass

class EventPosterTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("BillboardEventPoster", context, workerParameters) {

    override fun perform(result: TaskResult) {
        val eventComponent =
            TapsellInternals.getComponent(BillboardComponent::class.java)?.getEventComponent()
                ?: throw TapsellException("Error trying to retrieve billboard instance in event poster task")

        // An empty queue ends successfully without building a holder or sending anything.
        if (eventComponent.events.isEmpty()) {
            result.success()
            return
        }

        // Events are sent in chunks; the holder settles the task result once every chunk is done
        val eventChunks = eventComponent.events.chunked(
            eventComponent.config.getInteger("eventRequestChunkCount", 300)
        )
        // eventRequestChunkCount defaults to 300; for example, 301 events give two chunks of 300
        // and 1, so the holder waits for 2 steps. A configured size below 1 makes chunked throw
        // IllegalArgumentException.
        val chunkSendingStateHolder = MultiStepActionStateHolder(eventChunks.size).apply {
            wait(RetryEventResult(result))
        }

        eventChunks.forEachIndexed { index, events ->
            val doAfterSending =
                SentEventsRemover(eventComponent, events, chunkSendingStateHolder, index)
            val doAfterFailing = FailureCallback(chunkSendingStateHolder, index)
            // Count groups the chunk by event class name, so two events of class A and one of
            // class B log as {A=2, B=1}. Size is the character length of the chunk serialized with
            // eventJsonAdapter, and it is computed only for this log.
            Tlog.debug(
                BillboardLogTags.ROOT, BillboardLogTags.NETWORK, "Sending events",
                "Count" to events.groupBy { it::class.simpleName }.mapValues { it.value.size },
                "Events" to events,
                "Size" to eventComponent.eventJsonAdapter.value.toJson(events).length
            )
            // On success, logging runs before SentEventsRemover removes this chunk's events; on
            // error, logging runs before FailureCallback marks this index as failed.
            with(eventComponent.billboardManager) {
                callbackApi.postEvents(events).callBy(
                    ResponseBodyIgnoringCallbackV2(SuccessLogger(events, doAfterSending)),
                    ErrorLogger(doAfterFailing)
                )
            }
        }
    }

    internal data class Options(val retryCount: Int) : OneTimeTaskOptions() {
        override fun taskId(): String = "tapsell_billboard_event_poster_task"
        override fun task(): KClass<EventPosterTask> = EventPosterTask::class
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        /**
         * KEEP ignores a new request while one is queued or running, so a running task sends only
         * the events that were present when perform read the queue.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun backoffDelay(): Time = seconds(30L)
        /**
         * The attempt limit is supplied by whoever builds the options; the delay starts at 30 s
         * and doubles under EXPONENTIAL backoff.
         */
        override fun maxAttemptsCount(): Int = retryCount
    }
}
