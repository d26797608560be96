/*
 * Models the events a billboard ad can report: impression, click, closure and failure. Each
 * carries the ad id, which is written to JSON as "suggestionId", plus a time and an event id. If
 * the time or id is not given, they default to the current time and a generated id. Each subclass
 * adds its own payload and gets a generated Moshi adapter.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

sealed class Event private constructor(
  @Json(name = "suggestionId") val adId: String,
  val time: Time,
  val id: String
) {

  /**
   * Equality and hashing use only the event id, so two events with the same id are equal even if
   * their type, ad or time differ.
   */
  final override fun equals(other: Any?) = other is Event && id == other.id

  final override fun hashCode() = id.hashCode()

  @JsonClass(generateAdapter = true)
  class Impression(
    adId: String,
    time: Time = now(),
    id: String = IdGenerator.generateId()
  ) : Event(adId, time, id)

  @JsonClass(generateAdapter = true)
  class Click(
    adId: String,
    time: Time = now(),
    id: String = IdGenerator.generateId(),
    val elementTag: String
  ) : Event(adId, time, id)

  @JsonClass(generateAdapter = true)
  class Closure(
    adId: String,
    time: Time = now(),
    id: String = IdGenerator.generateId(),
    val completionState: List<Boolean>
  ) : Event(adId, time, id)

  @JsonClass(generateAdapter = true)
  class Failure(
    adId: String,
    time: Time = now(),
    id: String = IdGenerator.generateId(),
    val message: String
  ) : Event(adId, time, id)
}
