/*
 * Converts Event.Failure to and from a JSON object with suggestionId, time, id and message keys,
 * where suggestionId carries adId. One string adapter serves adId, id and message. fromJson tracks
 * the defaulted time and id in a bitmask to choose between the direct constructor and a
 * reflectively found defaults constructor cached in constructorRef, and toJson writes every key
 * unconditionally.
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
   * Key order fixes the indices selectName returns and must match the when branches: 0
   * suggestionId, 1 time, 2 id, 3 message.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId",
      "time",
      "id",
      "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  /**
   * Set on the first read that lacks time or id; it is volatile so other threads see it, and a
   * race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Event.Failure>? = null

  override fun fromJson(reader: JsonReader): Event.Failure {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var message: String? = null
    var localMask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader aligned on the next key, so unknown keys
          // are ignored rather than rejected.
          reader.skipValue()
        }
        // A JSON null for a known key fails at once with a data exception naming the property and
        // the key, before the missing-key checks run.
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
        3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        else -> {
        }
      }
    }
    reader.endObject()
    if (localMask == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Failure(
        adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time = time!!,
        id = id!!,
        message = message ?: throw Util.missingProperty("message", "message", reader)
      )
    } else {
      // The looked-up signature is the four properties, the int mask and the marker type, which
      // matches the constructor Kotlin generates for default parameters.
      val localConstructor: Constructor<Event.Failure> = this.constructorRef ?: Event.Failure::class.java.getDeclaredConstructor(String::class.java,
          Time::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          message ?: throw Util.missingProperty("message", "message", reader),
          localMask,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Event.Failure?) {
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
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
