/*
 * Keeps billboard ad events in a storage-backed list under a fixed key, and holds a Moshi adapter
 * for Event.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi

class BillboardEventStore(
    internal val billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    storage: TapsellStorage
) {
    internal val eventList =
        storage.createStoredList("billboard-ad-events", Event::class.java)
    /**
     * The adapter is wrapped in lazy, so it is built only when its value is first read.
     */
    internal val eventAdapter = lazy { moshi.adapter<Event>(Event::class.java) }
}
