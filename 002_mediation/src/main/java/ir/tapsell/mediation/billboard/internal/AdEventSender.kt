/*
 * Sends stored billboard events to the repository in chunks and removes each chunk from the store
 * once it is sent. sendAllEvents splits a snapshot of the store and hands each chunk to sendChunk,
 * which logs the count per event class, calls the repository and logs the outcome. The first
 * failure ends the loop and is returned, so that chunk and all later ones stay stored.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.log.Tlog

internal class AdEventSender(
    private val eventStore: BillboardEventStore,
    private val networkCourier: BillboardRepository,
    private val billboardConfig: BillboardConfig,
) {

    suspend fun sendAllEvents() : Result<Unit> {
        if (eventStore.eventList.isEmpty()) {
            return Result.success(Unit)
        }
        // Chunk size comes from config and defaults to 300, so 650 stored events give chunks of
        // 300, 300 and 50.
        val chunkSize = billboardConfig.getInteger("eventRequestChunkCount", 300)
        // Takes a snapshot, so removing sent events from the store does not disturb this loop.
        val chunks = eventStore.eventList.toList().chunked(chunkSize)
        for ((counter, chunk) in chunks.withIndex()) {
            val result = sendChunk(chunk)
            result.exceptionOrNull()?.let {
                return Result.failure(it)
            }
            Tlog.trace(BillboardLogTags.billboardTag, BillboardLogTags.eventTag, "A chunk of event has sent!",
                "counter" to "[${counter + 1}/${chunks.size}]")
            eventStore.eventList.removeAll(chunk)
        }
        return Result.success(Unit)
    }

    suspend fun sendChunk(events: List<Event>) : Result<Unit> {
        val eventCountByType = events.groupBy { it::class.simpleName }.mapValues { it.value.size }
        Tlog.debug(BillboardLogTags.billboardTag, BillboardLogTags.eventTag, "Sending events", "Count" to eventCountByType, "Events" to events)
        val result = networkCourier.sendEvents(events)
        if (result.isSuccess) {
            Tlog.debug(BillboardLogTags.billboardTag, BillboardLogTags.eventTag, "Events were successfully sent.", "Count" to eventCountByType)
        }
        result.exceptionOrNull()?.let {
            Tlog.error(BillboardLogTags.billboardTag, BillboardLogTags.eventTag, "Failure trying to send ad events.", it)
        }
        return result
    }

}
