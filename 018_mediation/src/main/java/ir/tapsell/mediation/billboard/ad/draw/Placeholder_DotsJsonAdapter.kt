/*
 * Converts Placeholder.Dots to and from a JSON object with the keys color, backgroundColor and
 * size, handing each value to a Moshi adapter for its type. fromJson accepts the keys in any order
 * and records in a bit mask which of the defaulted fields it read. When both were read it calls
 * the constructor directly; otherwise it calls a constructor found by reflection, which fills in
 * the defaults. toJson writes all three keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import java.lang.reflect.Constructor

/**
 * @see Placeholder.Dots
 */
public class Placeholder_DotsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Placeholder.Dots>() {
  /**
   * The index of each key is what fromJson's branches match on: 0 is color, 1 is backgroundColor,
   * 2 is size.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size")

  /**
   * Used for both color and backgroundColor.
   */
  private val colorAdapter: JsonAdapter<Color.Jsonized> = moshi.adapter(Color.Jsonized::class.java,
      emptySet(), "color")

  private val sizeAdapter: JsonAdapter<DimensionSize> = moshi.adapter(DimensionSize::class.java,
      emptySet(), "size")

  /**
   * Looked up on the first read that lacks a defaulted field, then reused. It is volatile so other
   * threads see the stored reference; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Placeholder.Dots>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Placeholder.Dots").append(')')
  }

  override fun fromJson(reader: JsonReader): Placeholder.Dots {
    var color: Color.Jsonized? = null
    var backgroundColor: Color.Jsonized? = null
    var size: DimensionSize? = null
    // Starts with every bit set. Reading a field clears its bit, and any bit left set tells the
    // reflective constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> color = colorAdapter.fromJson(reader)
        1 -> {
          backgroundColor = colorAdapter.fromJson(reader)
          // Clears bit 1, which belongs to backgroundColor.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          size = sizeAdapter.fromJson(reader)
          // Clears bit 2, which belongs to size.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 1 and 2 are both cleared. For example, if only size was read, the mask
    // stays 0xfffffffb, so this path is skipped and backgroundColor gets its default.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are present.
      return Placeholder.Dots(
          color = color,
          backgroundColor = backgroundColor,
          size = size
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Placeholder.Dots::class.java.getDeclaredConstructor(Color.Jsonized::class.java,
          Color.Jsonized::class.java, DimensionSize::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that picks out this constructor.
      return localConstructor.newInstance(
          color,
          backgroundColor,
          size,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Placeholder.Dots?) {
    // A null value is refused here, so callers must wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    colorAdapter.toJson(writer, value.color)
    writer.name("backgroundColor")
    colorAdapter.toJson(writer, value.backgroundColor)
    writer.name("size")
    sizeAdapter.toJson(writer, value.size)
    writer.endObject()
  }
}
