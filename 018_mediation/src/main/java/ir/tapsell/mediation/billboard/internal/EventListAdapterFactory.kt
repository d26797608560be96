/*
 * Builds a Moshi adapter for List<Event>. The parameterized type is made at runtime because a
 * class literal cannot carry the list's element type.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.TapsellMoshi

internal class EventListAdapterFactory(
    private val moshi: TapsellMoshi,
) : () -> JsonAdapter<List<Event>> {

    override fun invoke(): JsonAdapter<List<Event>> {
        val type = Types.newParameterizedType(List::class.java, Event::class.java)
        return moshi.adapter(type)
    }
}
