/*
 * Records billboard ad events in a list that TapsellStorage creates under the name
 * billboard-ad-events. ClickSender, ClosureSender, EventSender and FailureSender all reach it
 * through storeEvent. storeEvent drops an event already in the list, and empties the list once it
 * reaches the configured size limit. It then logs the new event as JSON, appends it and emits on
 * eventRelay. The JSON adapter is built lazily, so it is only created when an event is first
 * logged.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.BillboardAdRegistry
import ir.tapsell.mediation.billboard.internal.BillboardConfig
import ir.tapsell.mediation.billboard.internal.BillboardRepository
import ir.tapsell.mediation.billboard.internal.BillboardTags
import ir.tapsell.mediation.billboard.internal.EventJsonAdapterInit
import ir.tapsell.mediation.billboard.internal.EventListAdapterFactory
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.time.DeviceTimeProvider

internal class EventStore(
    val taskScheduler: TaskScheduler,
    val networkCourier: BillboardRepository,
    val billboardConfig: BillboardConfig,
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: BillboardAdRegistry,
    deviceTimeProvider: DeviceTimeProvider,
    moshi: TapsellMoshi,
    storage: TapsellStorage
) {

    val otherAdapter = lazy(EventListAdapterFactory(moshi))

    val eventAdapter = lazy(EventJsonAdapterInit(moshi))

    val storedEvents = storage.createStoredList("billboard-ad-events", Event::class.java)

    /**
     * Emits true after each event that is actually added.
     */
    internal val eventRelay = PublishRelay<Boolean>()

    fun storeEvent(event: Event) {
        // A duplicate is logged and not stored, so the list keeps one copy and eventRelay does not
        // fire.
        if (event in storedEvents) {
            Tlog.warn(
                BillboardTags.componentTag, BillboardTags.eventTag,
                "Duplicate ad event was provided", "event" to eventAdapter.value.toJson(event)
            )
        } else {
            // The limit defaults to 1500; with 1500 events stored, the list is cleared first, so
            // the new event becomes its only entry.
            if (storedEvents.size >= billboardConfig.getInteger("maxStoredEventsCount", 1500)) {
                Tlog.warn(
                    BillboardTags.componentTag, BillboardTags.eventTag,
                    "Too many events are already pending. The storage will be wiped out."
                )
                storedEvents.clear()
            }
            Tlog.info.message("New event was provided")
                .withTags(BillboardTags.componentTag, BillboardTags.eventTag)
                .withData("event", eventAdapter.value.toJson(event))
                .useLogCatLevel(LogLevel.TRACE)
                .log()
            storedEvents += event
            eventRelay.accept(true)
        }
    }
}
