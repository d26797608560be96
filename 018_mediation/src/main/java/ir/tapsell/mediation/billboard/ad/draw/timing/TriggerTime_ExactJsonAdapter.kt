/*
 * Converts TriggerTime.Exact to and from JSON with Moshi. fromJson reads delay and id, skips
 * unknown names and records in a mask whether delay appeared. It then calls the constructor
 * directly or through the cached synthetic defaults constructor, and finally replaces the
 * generated id with any id it read. toJson writes both fields.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.BillboardStringBuilder
import ir.tapsell.mediation.core.utils.common.Time

import java.lang.reflect.Constructor

class TriggerTime_ExactJsonAdapter(moshi: Moshi) : JsonAdapter<TriggerTime.Exact>() {

  private val options: JsonReader.Options = JsonReader.Options.of("delay",
      "id")

  private val timeAdapter: JsonAdapter<Time> = MoshiAdapters.adapter(moshi, Time::class.java,
      "delay",
      """moshi.adapter(Time::clas…ava, emptySet(), "delay")""".trimMargin())

  private val idAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi, String::class.java,
      "id",
      """moshi.adapter(String::cl…, emptySet(),
      |      "id")""".trimMargin())

  @Volatile
  private var constructorRef: Constructor<TriggerTime.Exact>? = null

  /**
   * 39 is the length of the label string.
   */
  override fun toString(): String = BillboardStringBuilder.build(39,
      "GeneratedJsonAdapter(TriggerTime.Exact)",
      """StringBuilder(capacity).…builderAction).toString()""".trimIndent())

  override fun fromJson(reader: JsonReader): TriggerTime.Exact {
    var delay: Time? = null
    var id: String? = null
    // Bit 0 stands for delay, the sole constructor parameter; a set bit asks the synthetic
    // constructor to use its default.
    var mask = 0xFFFFFFFF.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, and an explicit null throws rather than
      // leaving the field unset.
      when (reader.selectName(options)) {
        0 -> {
          delay = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay", reader)
          // Delay was given, so its default is not needed
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input that contains delay clears bit 0, giving 0xFFFFFFFE and a direct call. An empty
    // object, or one holding only id, leaves 0xFFFFFFFF, so delay is passed as null and replaced
    // by millis(0L).
    val result = if (mask == 0xFFFFFFFE.toInt()) {
      TriggerTime.Exact(
          delay!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      (constructorRef ?: TriggerTime.Exact::class.java.getDeclaredConstructor(Time::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
          it }).newInstance(delay, mask, null)
    }
    return result.apply {
      // Input without id keeps the id generated at construction.
      this.id = id ?: this.id
    }
  }

  override fun toJson(writer: JsonWriter, value_: TriggerTime.Exact?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    timeAdapter.toJson(writer, value_.delay)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
