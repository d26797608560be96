/*
 * Converts Event.Click to and from a JSON object keyed suggestionId, time, id and elementTag,
 * passing each value to Moshi's String or Time adapter. Reading accepts keys in any order. A bit
 * mask then records whether the defaulted time and id were present, choosing between the plain
 * constructor and Kotlin's defaults constructor, which is looked up reflectively once and cached.
 * Writing emits all four keys in fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_ClickJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Click>() {
  /**
   * Each key's position is the number selectName returns, so the when branches below rely on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId",
      "time", "id", "elementTag")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  /**
   * Concurrent first calls may each look the constructor up; any stored value behaves the same.
   */
  @Volatile
  private var cachedConstructor: Constructor<Event.Click>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Event.Click").append(')')
  }

  override fun fromJson(reader: JsonReader): Event.Click {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var elementTag: String? = null
    // Starts with all bits set. Reading time clears bit 1 and reading id clears bit 2, matching
    // their parameter positions. A bit left set tells the defaults constructor to use that
    // parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
            "suggestionId", reader)
        1 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag",
            "elementTag", reader)
      }
    }
    reader.endObject()
    // 0xFFFFFFF9 is every bit except 1 and 2, so both time and id arrived. Example: JSON with only
    // suggestionId, time and elementTag leaves bit 2 set, so the reflective path runs.
    if (mask == 0xFFFFFFF9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Click(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time!!,
          id = id!!,
          elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag",
              reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.cachedConstructor ?: Event.Click::class.java.getDeclaredConstructor(
        String::class.java, Time::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    // A missing time or id is passed as null, but its set mask bit makes the constructor
    // substitute now() or a generated id.
    return localConstructor.newInstance(
        adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time,
        id,
        elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
        mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value: Event.Click?) {
    // Null input is rejected; nullable output needs the adapter wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("elementTag")
    stringAdapter.toJson(writer, value.elementTag)
    writer.endObject()
  }
}
