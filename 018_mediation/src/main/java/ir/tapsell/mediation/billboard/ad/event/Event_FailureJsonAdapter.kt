/*
 * Moshi JSON adapter for Event.Failure, mapping adId to the JSON name suggestionId plus time, id
 * and message. fromJson reads fields in any order, skips unknown ones, and uses a bit mask to note
 * whether time and id arrived. When both did it calls the constructor directly; otherwise it
 * reflectively calls the defaults constructor so their default values fill the gaps. toJson writes
 * all four fields.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_FailureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Failure>() {
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Event.Failure").append(')')
    }

  /**
   * Indices 0 to 3 returned by selectName follow this order; -1 means a name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id",
      "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  /**
   * Looked up once by reflection and reused; volatile so other threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<Event.Failure>? = null

  public override fun fromJson(reader: JsonReader): Event.Failure {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var message: String? = null
    // Every bit starts set; bit 1 is cleared when time is read and bit 2 when id is read. adId and
    // message are required, so they have no bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "suggestionId", reader)
        1 -> {
        let {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask = mask and 2.inv()
        }
        }
        2 -> {
        let {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 4.inv()
        }
        }
        3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both time and id arrived; with only time
    // it is 0xfffffffd and takes the reflective path.
    return if (mask == 0xfffffff9.toInt()) {
      // All parameters but constructor markers are present
      Event.Failure(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time!!,
          id = id!!,
          message = message ?: throw Util.missingProperty("message", "message", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Event.Failure::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in the mask mark arguments to replace with their defaults; the trailing
      // null fills the marker parameter.
      localConstructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          message ?: throw Util.missingProperty("message", "message", reader),
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Event.Failure?) {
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
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
