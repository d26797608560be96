/*
 * Converts TriggerTime.ElementRelative to and from JSON objects with Moshi. fromJson reads known
 * names through delegate adapters and skips unknown ones. It records in a bit mask whether delay
 * was supplied, then builds the object either with the plain constructor or with the cached
 * synthetic defaults constructor. Finally it applies any id it read over the generated one. toJson
 * writes all four fields, id included, so ids survive a round trip.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringBuilderHelper
import ir.tapsell.mediation.core.utils.common.Time

import java.lang.reflect.Constructor

class TriggerTime_ElementRelativeJsonAdapter(moshi: Moshi) :
        JsonAdapter<TriggerTime.ElementRelative>() {

  private val options: JsonReader.Options = JsonReader.Options.of("elementTag",
      "state",
      "delay",
      "id")

  /**
   * Shared by elementTag and id, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi, String::class.java,
      "elementTag",
      """moshi.adapter(String::cl…et(),
      |      "elementTag")""".trimMargin())

  private val stateAdapter: JsonAdapter<AdEventType> = MoshiAdapters.adapter(moshi,
      AdEventType::class.java, "state",
      """moshi.adapter(TriggerTim…ava, emptySet(), "state")""".trimMargin())

  private val timeAdapter: JsonAdapter<Time> = MoshiAdapters.adapter(moshi, Time::class.java,
      "delay",
      """moshi.adapter(Time::clas…ava, emptySet(), "delay")""".trimMargin())

  @Volatile
  private var constructorRef: Constructor<TriggerTime.ElementRelative>? = null

  /**
   * 49 is the length of the label string.
   */
  override fun toString(): String = StringBuilderHelper.build(49,
      "GeneratedJsonAdapter(TriggerTime.ElementRelative)",
      """StringBuilder(capacity).…builderAction).toString()""".trimIndent())

  override fun fromJson(reader: JsonReader): TriggerTime.ElementRelative {
    var elementTag: String? = null
    var state: AdEventType? = null
    var delay: Time? = null
    var id: String? = null
    // All bits set means every defaultable parameter still needs its default; bit 2 stands for
    // delay, the third constructor parameter.
    var mask = 0xFFFFFFFF.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, while an explicit null throws instead of
      // leaving the field unset.
      when (reader.selectName(options)) {
        0 -> elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag",
            "elementTag", reader)
        1 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        2 -> {
          delay = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay", reader)
          // Delay was given, so its default is not needed
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only delay has a default, so every argument is known once bit 2 is cleared. For example,
    // input without delay keeps mask 0xFFFFFFFF and takes the reflective path, where the set bit
    // makes the constructor substitute millis(0L).
    val result = if (mask == 0xFFFFFFFB.toInt()) {
      TriggerTime.ElementRelative(
          elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
          state ?: throw Util.missingProperty("state", "state", reader),
          delay!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      (constructorRef ?:
        TriggerTime.ElementRelative::class.java.getDeclaredConstructor(String::class.java,
        AdEventType::class.java, Time::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(
          elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
          state ?: throw Util.missingProperty("state", "state", reader),
          delay, mask, null)
    }
    return result.apply {
      // Input without id keeps the id generated at construction.
      this.id = id ?: this.id
    }
  }

  override fun toJson(writer: JsonWriter, value_: TriggerTime.ElementRelative?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("elementTag")
    stringAdapter.toJson(writer, value_.elementTag)
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    writer.name("delay")
    timeAdapter.toJson(writer, value_.delay)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
