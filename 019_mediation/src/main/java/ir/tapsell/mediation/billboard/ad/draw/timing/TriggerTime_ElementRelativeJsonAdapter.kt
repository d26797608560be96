/*
 * Converts ElementRelative trigger times to and from JSON objects with the keys elementTag, state,
 * delay and id. fromJson stores each known key in a local variable and records in a bit mask
 * whether delay was present. It then picks a constructor based on that mask and copies id onto the
 * built object. toJson writes all four keys in a fixed order. The reflective constructor is looked
 * up on the first read that lacks delay, then kept in constructorRef for later reads.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.ElementRelative
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.ElementRelative.State
import java.lang.reflect.Constructor

class TriggerTime_ElementRelativeJsonAdapter(moshi: Moshi) : JsonAdapter<ElementRelative>() {
  private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "state", "delay", "id")

  private val elementTagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "elementTag")

  private val stateAdapter: JsonAdapter<State> =
      moshi.adapter(ElementRelative.State::class.java, emptySet(), "state")

  private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "delay")

  /**
   * Holds the cached constructor that fills in defaults; it stays null until the first read
   * without delay.
   */
  @Volatile
  private var constructorRef: Constructor<ElementRelative>? = null

  override fun fromJson(reader: JsonReader): ElementRelative {
    var elementTag: String? = null
    var state: State? = null
    var delay: Time? = null
    var id: String? = null
    // All bits set means no defaulted parameter has been supplied yet; only bit 2, which stands
    // for delay, is ever cleared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> elementTag = elementTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag",
            "elementTag", reader)
        1 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
        2 -> {
            delay = delayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay",
                reader)
            // Clears bit 2: -1 and 0xfffffffb gives -5, which the check after the loop reads as
            // "delay was present".
            mask = mask and 0xfffffffb.toInt()
        }
        // id is read with the same String adapter as elementTag; it is not a constructor argument
        // and is applied after construction.
        3 -> id = elementTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        -1 -> {
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: ElementRelative
    // When delay was read, mask equals 0xfffffffb and the plain constructor runs; the cast cannot
    // fail because that bit is cleared only after a non-null delay was stored.
    result = if (mask == 0xfffffffb.toInt()) {

      ElementRelative(
          elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
          state = state ?: throw Util.missingProperty("state", "state", reader),
          delay = delay as Time)
    } else {
      // When delay is absent, mask stays -1 and the reflective constructor receives it along with
      // a null delay, so the class's own default delay is used.
      val localConstructor: Constructor<ElementRelative> = this.constructorRef ?:
          ElementRelative::class.java.getDeclaredConstructor(String::class.java,
          ElementRelative.State::class.java, Time::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
          state ?: throw Util.missingProperty("state", "state", reader),
          delay,
          mask,
          null)
    }
    // An absent id leaves whatever id the constructor set.
    result.id = id ?: result.id
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ElementRelative?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("elementTag")
    elementTagAdapter.toJson(writer, value_.elementTag)
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    writer.name("delay")
    delayAdapter.toJson(writer, value_.delay)
    writer.name("id")
    elementTagAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(TriggerTime.ElementRelative)") }
}
