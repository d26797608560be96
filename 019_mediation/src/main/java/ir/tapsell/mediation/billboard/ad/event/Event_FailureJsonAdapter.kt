/*
 * Converts Event.Failure to and from a JSON object with the keys suggestionId, time, id and
 * message, binding suggestionId to adId. While reading, unknown keys are skipped, a null value for
 * any known key throws, and a missing adId or message throws after the object ends. A mask tracks
 * whether time and id appeared, and it selects either the direct constructor or a reflective
 * default-argument constructor that is looked up once and kept in a volatile field. Writing emits
 * every key in declaration order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_FailureJsonAdapter(moshi:Moshi):JsonAdapter<Event.Failure>() {
  /**
   * Indexes 0 to 3 in this list are the cases matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId","time","id","message")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),"adId")
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),"time")
  @Volatile
  private var constructorRef: Constructor<Event.Failure>? = null
  /**
   * The capacity of 35 covers the 21-character prefix, 13 characters for Event.Failure and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("Event.Failure").append(')')
  }

  override fun fromJson(reader: JsonReader): Event.Failure {
    var adId: String? = null
    var time:Time? = null
    var id:String? = null
    var message:String? = null
    // Starts as all ones. Clearing bit value 2 marks time as read, and clearing bit value 4 marks
    // id as read.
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
        3 -> message = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("message", "message", reader)
      }
    }
    reader.endObject()
    // -7 is -1 minus bits 2 and 4, so this path runs only when both time and id were present. If
    // neither was present, the mask stays -1 and both values come from their defaults.
    if(mask == -7){
      return Event.Failure(
        adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time = time as Time,
        id = id as String,
        message = message ?: throw Util.missingProperty("message", "message", reader)
      )
    }
    val localConstructor:Constructor<Event.Failure> = createConstructor()
    // time and id may still be null here, and the set mask bits make the constructor replace them
    // with defaults.
    return localConstructor.newInstance(
      adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
      time,
      id,
      message ?: throw Util.missingProperty("message", "message", reader),
      mask,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value: Event.Failure?) {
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
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  private fun createConstructor():Constructor<Event.Failure> {
    // Later calls return the stored constructor without another reflective lookup.
    val localConstructor:Constructor<Event.Failure>? = constructorRef
    return localConstructor ?: Event.Failure::class.java.getDeclaredConstructor(String::class.java, Time::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
  }
}
