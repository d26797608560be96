/*
 * Converts the Complete playback position, which carries only a delay, to and from a JSON object
 * with a single delay key. fromJson tracks in a mask whether delay was read. If it was, the plain
 * constructor runs; if not, a reflective constructor that takes the mask fills in the class
 * default. toJson always writes delay.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Complete
import java.lang.reflect.Constructor

class TriggerTime_VideoRelative_PlaybackPosition_CompleteJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlaybackPosition.Complete>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay")

  private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "delay")

  @Volatile
  private var constructorRef: Constructor<PlaybackPosition.Complete>? = null

  override fun fromJson(reader: JsonReader): PlaybackPosition.Complete {
    var delay: Time? = null
    // Bit 0 stands for delay; it stays set while delay is absent.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            delay = delayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay",
                reader)
            // The mask becomes -2 here, the value the check after the loop looks for.
            mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: PlaybackPosition.Complete
    // Example: {} or {"other":1} leaves the mask at -1, so the else branch passes a null delay and
    // -1, and the default delay is used.
    result = if (mask == 0xfffffffe.toInt()) {

      Complete(
          delay = delay as Time)
    } else {
      // The signature is Time, an int mask, and the marker type; the marker argument itself is
      // passed as null.
      val localConstructor: Constructor<PlaybackPosition.Complete> = this.constructorRef ?:
          Complete::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          delay,
          mask,
          null)
    }
    // This type has no id key, so nothing is copied after construction.
    return result
  }

  override fun toJson(writer: JsonWriter, value_: PlaybackPosition.Complete?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value_.delay)
    writer.endObject()
  }

  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(TriggerTime.VideoRelative.PlaybackPosition.Complete)") }
}
