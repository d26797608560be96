/*
 * Converts Event.Closure to and from a JSON object with the keys suggestionId, time, id and
 * completionState, where suggestionId maps onto adId and completionState is a list of booleans.
 * fromJson reads the keys in any order, ignores unknown keys and throws on explicit nulls or on a
 * missing adId or completionState. Missing time or id values are tracked in a bit mask and filled
 * through Kotlin's synthetic default-argument constructor, which is found by reflection and then
 * cached. toJson emits the four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_ClosureJsonAdapter(moshi:Moshi):JsonAdapter<Event.Closure>() {
  /**
   * The positions in this list are the indexes returned by selectName and handled by the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId","time","id","completionState")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),"adId")
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),"time")
  /**
   * The element type uses the boxed Boolean class, because a generic List holds objects and not
   * primitive booleans.
   */
  private val completionStateAdapter: JsonAdapter<List<Boolean>> = moshi.adapter(Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType), emptySet(),"completionState")
  @Volatile
  private var constructorRef: Constructor<Event.Closure>? = null
  /**
   * The capacity of 35 equals 21 prefix characters, 13 for Event.Closure and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("Event.Closure").append(')')
  }

  override fun fromJson(reader: JsonReader): Event.Closure {
    var adId: String? = null
    var time:Time? = null
    var id:String? = null
    var completionState:List<Boolean>? = null
    // Bit value 2 stands for time and bit value 4 for id. Each bit is cleared once its key has
    // been read.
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
        3 -> completionState = completionStateAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("completionState", "completionState", reader)
      }
    }
    reader.endObject()
    // The mask equals -7 only when both tracked bits were cleared. For example, input without time
    // leaves the mask at -5, which sends control to the reflective constructor so time gets its
    // default.
    if(mask == -7){
      return Event.Closure(
        adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time = time as Time,
        id = id as String,
        completionState = completionState ?: throw Util.missingProperty("completionState", "completionState", reader)
      )
    }
    val localConstructor:Constructor<Event.Closure> = createConstructor()
    // The trailing mask tells the constructor which parameters to default, and the null fills the
    // marker parameter.
    return localConstructor.newInstance(
      adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
      time,
      id,
      completionState ?: throw Util.missingProperty("completionState", "completionState", reader),
      mask,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value: Event.Closure?) {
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
    writer.name("completionState")
    completionStateAdapter.toJson(writer, value.completionState)
    writer.endObject()
  }

  private fun createConstructor():Constructor<Event.Closure> {
    val localConstructor:Constructor<Event.Closure>? = constructorRef
    // List is given in its erased form because reflection sees only the raw parameter type.
    return localConstructor ?: Event.Closure::class.java.getDeclaredConstructor(String::class.java, Time::class.java, String::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
  }
}
