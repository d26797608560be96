/*
 * Converts Event.Impression to and from a JSON object with suggestionId, time and id keys, mapping
 * suggestionId to adId. Only adId is required on read. A missing time or id leaves its mask bit
 * set so that the reflected defaults constructor fills it in, while a complete object goes
 * straight to the primary constructor. toJson writes all three keys.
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
  /**
   * 38 is the exact length of GeneratedJsonAdapter(Event.Impression).
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Event.Impression").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId",
      "time",
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  /**
   * Time is read and written only through the adapter Moshi supplies for it, so its JSON shape is
   * decided there.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  @Volatile
  private var constructorRef: Constructor<Event.Impression>? = null

  override fun fromJson(reader: JsonReader): Event.Impression {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    // Example: an object with only suggestionId leaves the mask at -1, so the defaults constructor
    // supplies both time and id; with all three keys the mask ends as 0xfffffff9.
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
        else -> {
        }
      }
    }
    reader.endObject()
    if (localMask == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Impression(
        adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time = time!!,
        id = id!!
      )
    } else {
      val localConstructor: Constructor<Event.Impression> = this.constructorRef ?: Event.Impression::class.java.getDeclaredConstructor(String::class.java,
          Time::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          localMask,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  /**
   * Output keys follow the options order; a null value throws, so nullable uses need the nullSafe
   * wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: Event.Impression?) {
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
    writer.endObject()
  }
}
