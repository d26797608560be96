/*
 * Converts Event.Closure to and from a JSON object whose suggestionId key carries the adId
 * property. Reading routes each known key through a shared string, time or boolean-list adapter,
 * and records in a bitmask which defaulted parameters arrived. The mask then picks either the
 * plain constructor or a reflected defaults constructor that is cached after the first lookup.
 * Writing always emits all four keys in a fixed order.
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
  /**
   * Capacity 35 is the exact length of GeneratedJsonAdapter(Event.Closure).
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Event.Closure").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId",
      "time",
      "id",
      "completionState")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  /**
   * The element type is the boxed Boolean because a generic list argument cannot be the primitive
   * boolean.
   */
  private val listAdapter: JsonAdapter<List<Boolean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType),
      emptySet(), "completionState")

  @Volatile
  private var constructorRef: Constructor<Event.Closure>? = null

  override fun fromJson(reader: JsonReader): Event.Closure {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var completionState: List<Boolean>? = null
    // Starts with every bit set; reading time clears 0x2 and reading id clears 0x4, and any bit
    // still set makes the defaults constructor use that parameter's default.
    var localMask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
            "suggestionId", reader)
        1 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          // $mask is inverted
          localMask = localMask and 0x2.inv()
        }
        2 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // $mask is inverted
          localMask = localMask and 0x4.inv()
        }
        3 -> completionState = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("completionState",
            "completionState", reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with 0x2 and 0x4 cleared, so this matches only when both time and id were
    // read, which keeps the !! below from failing; with only time present the mask is 0xfffffffd
    // and the else branch runs.
    if (localMask == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Closure(
        adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time = time!!,
        id = id!!,
        completionState = completionState ?: throw Util.missingProperty("completionState",
            "completionState", reader)
      )
    } else {
      val localConstructor: Constructor<Event.Closure> = this.constructorRef ?: Event.Closure::class.java.getDeclaredConstructor(String::class.java,
          Time::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A null time or id passed here is replaced by its default because its mask bit is still
      // set; adId and completionState have no default and throw when absent.
      return localConstructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          completionState ?: throw Util.missingProperty("completionState", "completionState",
              reader),
          localMask,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Event.Closure?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    stringAdapter.toJson(writer, value_.adId)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("completionState")
    listAdapter.toJson(writer, value_.completionState)
    writer.endObject()
  }
}
