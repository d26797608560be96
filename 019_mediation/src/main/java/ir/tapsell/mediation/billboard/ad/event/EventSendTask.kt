/*
 * Queues billboard ad events in a stored list and signals a relay each time one is added. Moshi
 * adapters for events are built lazily on first use; here they only render an event as JSON for
 * log lines. The sendEvent extension reads and writes the same list and relay. Each event passes a
 * duplicate check, then a size cap, before it is appended and announced.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import ir.tapsell.core.internal.PersistedList
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.billboard.AdStateNotifier
import ir.tapsell.mediation.billboard.BillboardAdViewRegistry
import ir.tapsell.mediation.billboard.BillboardConfig
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.BillboardManager
import ir.tapsell.mediation.time.DeviceTimeProvider

internal class EventSendTask(
    private val taskScheduler: TaskScheduler,
    private val networkCourier: BillboardManager,
    private val billboardConfig: BillboardConfig,
    private val adStateNotifier: AdStateNotifier,
    private val onboardAdsHolder: BillboardAdViewRegistry,
    deviceTimeProvider: DeviceTimeProvider,
    moshi: TapsellMoshi,
    storage: TapsellStorage
) {
    private val impressionAdapter: Lazy<JsonAdapter<Event.Impression>> =
        lazy { moshi.adapter(Event.Impression::class.java) }
    private val eventAdapter: Lazy<JsonAdapter<Event>> = lazy { moshi.adapter(Event::class.java) }

    /**
     * Held by TapsellStorage under the name billboard-ad-events; the membership and size checks in
     * sendEvent run against this list.
     */
    private val storedEvents: PersistedList<Event> =
        storage.createStoredList("billboard-ad-events", Event::class.java)
    private val eventAddedRelay = PublishRelay<Boolean>()

    private companion object {
        /** Stores a new event unless it is already pending, wiping the storage when it is full. */
        fun EventSendTask.sendEvent(event: Event) {
            // Duplicates are found by comparing the event for equality with the stored items; they
            // are logged and dropped without signalling the relay.
            if (event in storedEvents) {
                Tlog.warn(
                    BillboardLogTags.billboardTag, BillboardLogTags.eventTag,
                    "Duplicate ad event was provided", "event" to eventAdapter.value.toJson(event)
                )
                return
            }
            // The cap comes from config and defaults to 1500; with 1500 events stored, the whole
            // list is cleared and the new event becomes its only entry.
            if (storedEvents.size >= billboardConfig.getInteger("maxStoredEventsCount", 1_500)) {
                Tlog.warn(
                    BillboardLogTags.billboardTag, BillboardLogTags.eventTag,
                    "Too many events are already pending. The storage will be wiped out."
                )
                storedEvents.clear()
            }
            Tlog.info.message("New event was provided")
                .withTags(BillboardLogTags.billboardTag, BillboardLogTags.eventTag)
                .withData("event", eventAdapter.value.toJson(event))
                .useLogCatLevel(LogLevel.TRACE)
                .log()
            storedEvents.add(event)
            // Emits only after the add, so a listener that reads the list already finds the new
            // event there.
            eventAddedRelay.accept(true)
        }
    }
}
