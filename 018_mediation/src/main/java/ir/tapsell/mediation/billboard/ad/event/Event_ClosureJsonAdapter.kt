/*
 * Converts Event.Closure to and from JSON under suggestionId, time, id and completionState, the
 * last being a boolean array read and written through a List<Boolean> adapter. Parsing skips
 * unknown keys and accepts any order. It then builds the event directly when time and id both
 * appeared. Otherwise it calls the defaults constructor, fetched by reflection on first need and
 * kept in a volatile field for reuse.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_ClosureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Closure>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId",
      "time", "id", "completionState")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  /**
   * The element type is boxed Boolean, matching the wildcard-free List<Boolean> parameter declared
   * on Closure.
   */
  private val listAdapter: JsonAdapter<List<Boolean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType),
      emptySet(), "completionState")

  @Volatile
  private var cachedConstructor: Constructor<Event.Closure>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Event.Closure").append(')')
  }

  override fun fromJson(reader: JsonReader): Event.Closure {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var completionState: List<Boolean>? = null
    // Bits 1 and 2 stand for time and id and are cleared as those keys are read. Bits 0 and 3 stay
    // set but are ignored, since adId and completionState have no defaults.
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
        // A JSON null for this or any known key throws at once. A key that is absent entirely is
        // only detected after the object closes.
        3 -> completionState = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("completionState",
            "completionState", reader)
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xFFFFFFF9, so the non-null assertions on time and id cannot fail on
    // this path.
    if (mask == 0xFFFFFFF9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Closure(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time!!,
          id = id!!,
          completionState = completionState ?: throw Util.missingProperty("completionState",
              "completionState", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.cachedConstructor ?: Event.Closure::class.java.getDeclaredConstructor(
        String::class.java, Time::class.java, String::class.java, List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    // Example: input lacking time ends with mask 0xFFFFFFFB. The constructor receives null for
    // time and applies now(), while id keeps the parsed value.
    return localConstructor.newInstance(
        adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time,
        id,
        completionState ?: throw Util.missingProperty("completionState", "completionState", reader),
        mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value: Event.Closure?) {
    // A null event cannot be written; nullable output needs the adapter wrapped with nullSafe().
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
    writer.name("completionState")
    // The list is written as a JSON array in list order, so an empty list becomes an empty array.
    listAdapter.toJson(writer, value.completionState)
    writer.endObject()
  }
}
