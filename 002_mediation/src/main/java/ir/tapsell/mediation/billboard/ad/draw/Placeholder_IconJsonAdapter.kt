/*
 * Converts Placeholder.Icon to and from a JSON object with the keys color, backgroundColor, size
 * and name, using one Color.Jsonized adapter for both color keys. fromJson accepts the keys in any
 * order and records in a bit mask whether backgroundColor and size appeared. It then builds the
 * result either through the primary constructor or through a reflective constructor that fills in
 * defaults for the missing ones. toJson writes all four keys in a fixed order, including null
 * values.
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

public class Placeholder_IconJsonAdapter(moshi: Moshi) :
    JsonAdapter<Placeholder.Icon>() {
  /**
   * The key order here fixes the indexes 0 to 3 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size", "name")

  private val colorAdapter: JsonAdapter<Color.Jsonized> = moshi.adapter(Color.Jsonized::class.java,
      emptySet(), "color")

  private val sizeAdapter: JsonAdapter<DimensionSize> = moshi.adapter(DimensionSize::class.java,
      emptySet(), "size")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<Placeholder.Icon>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Placeholder.Icon").append(')')
    }

  override fun fromJson(reader: JsonReader): Placeholder.Icon {
    var color: Color.Jsonized? = null
    var backgroundColor: Color.Jsonized? = null
    var size: DimensionSize? = null
    var name: String? = null
    // Starts with every bit set; bit 1 is cleared once backgroundColor is read and bit 2 once size
    // is read, while color and name clear no bit.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> color = colorAdapter.fromJson(reader)
        1 -> {
          backgroundColor = colorAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          size = sizeAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        // An explicit JSON null for name throws here; a name key that never appears is caught
        // after the loop instead.
        3 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
      }
    }
    reader.endObject()
    // 0xfffffff9 means bits 1 and 2 are both cleared; if only size was read the mask is
    // 0xfffffffb, so the default-filling constructor runs with bit 1 still set.
    if (mask == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, so the primary constructor is called directly.
      return Placeholder.Icon(
        color = color,
        backgroundColor = backgroundColor,
        size = size,
        name = name ?: throw Util.missingProperty("name", "name", reader)
      )
    }

    // The constructor is looked up once and cached; two threads may both do the lookup, and each
    // stores the same constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        Placeholder.Icon::class.java.getDeclaredConstructor(
            Color.Jsonized::class.java,
            Color.Jsonized::class.java,
            DimensionSize::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
      this.constructorRef = it
    }
    // The mask tells the constructor which parameters to replace with defaults; the trailing null
    // fills the marker parameter.
    return localConstructor.newInstance(color, backgroundColor, size, name ?:
        throw Util.missingProperty("name", "name", reader), mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: Placeholder.Icon?) {
    // A null value throws instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    colorAdapter.toJson(writer, value_.color)
    writer.name("backgroundColor")
    colorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
