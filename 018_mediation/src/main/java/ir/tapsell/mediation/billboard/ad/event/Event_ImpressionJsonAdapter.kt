/*
 * Moshi JSON adapter for Event.Impression, reading and writing adId under the JSON name
 * suggestionId along with time and id. fromJson accepts fields in any order and skips unknown
 * names. A bit mask records whether time and id were read, choosing between a direct constructor
 * call and a reflective call to the defaults constructor that fills the missing ones.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Impression>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Event.Impression").append(')')
    }

  /**
   * selectName returns 0, 1 or 2 in this order, or -1 for other names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  @Volatile
  private var constructorRef: Constructor<Event.Impression>? = null

  public override fun fromJson(reader: JsonReader): Event.Impression {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    // Starts all set; reading time clears bit 1 and reading id clears bit 2, while required adId
    // has no bit.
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both optional fields read gives 0xfffffff9; if only id came the mask is 0xfffffffb, so the
    // reflective path supplies time's default.
    return if (mask == 0xfffffff9.toInt()) {
      // All parameters but constructor markers are present
      Event.Impression(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time!!,
          id = id!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Event.Impression::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also
          { this.constructorRef = it }
      // The mask and a null marker are passed last, as the defaults constructor's signature above
      // requires.
      localConstructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Event.Impression?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All three fields are written in a fixed order, with adId under suggestionId.
    writer.name("suggestionId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
