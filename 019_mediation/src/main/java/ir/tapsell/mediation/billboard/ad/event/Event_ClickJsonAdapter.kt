/*
 * Converts Event.Click to and from a JSON object with the keys suggestionId, time, id and
 * elementTag, where suggestionId carries the adId property. fromJson accepts the fields in any
 * order, skips unknown keys and rejects explicit nulls. A bit mask records whether time and id
 * were read, and that decides between the plain constructor and a cached reflective
 * default-argument constructor. toJson always writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_ClickJsonAdapter(moshi:Moshi):JsonAdapter<Event.Click>() {
  /**
   * Option indexes 0 to 3 match the when branches in fromJson, so reordering this list changes
   * which property each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId","time","id","elementTag")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),"adId")
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),"time")
  @Volatile
  private var constructorRef: Constructor<Event.Click>? = null
  /**
   * The capacity of 33 is the exact output length: 21 characters for the prefix, 11 for
   * Event.Click and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("Event.Click").append(')')
  }

  override fun fromJson(reader: JsonReader): Event.Click {
    var adId: String? = null
    var time:Time? = null
    var id:String? = null
    var elementTag:String? = null
    // All bits start set. Reading time clears bit value 2 and reading id clears bit value 4, and
    // any bit still set tells the default-argument constructor to use that parameter's default.
    var mask:Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> adId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("adId", "suggestionId", reader)
        1 -> {
          time = timeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("time", "time", reader)
          mask =mask and (2.inv())
        }
        2 -> {
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
          mask =mask and (4.inv())
        }
        3 -> elementTag = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("elementTag", "elementTag", reader)
      }
    }
    reader.endObject()
    // A mask of -7 is -1 with 2 and 4 cleared, so both time and id were read and the casts below
    // hold. If only time was read, the mask is -3 and the reflective path below gives id its
    // default.
    if(mask == -7){
      return Event.Click(
        adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time = time as Time,
        id = id as String,
        elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader)
      )
    }
    val localConstructor:Constructor<Event.Click> = createConstructor()
    return localConstructor.newInstance(
      adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
      time,
      id,
      elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
      mask,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value: Event.Click?) {
    // Null is refused rather than written as JSON null.
    if(value == null){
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

  /**
   * Looks up the synthetic constructor that takes the four properties plus the mask and marker,
   * stores it in constructorRef, and reuses it on later calls.
   */
  private fun createConstructor():Constructor<Event.Click> {
    val localConstructor:Constructor<Event.Click>? = constructorRef
    return localConstructor ?: Event.Click::class.java.getDeclaredConstructor(String::class.java, Time::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
  }
}
