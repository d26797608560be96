/*
 * Converts a Placeholder.Icon to and from a JSON object with the keys color, backgroundColor, size
 * and name, passing each value to an adapter obtained from the supplied Moshi. fromJson reads keys
 * in any order and skips unknown ones. It calls the constructor directly only when both
 * backgroundColor and size were present, and otherwise calls the Kotlin synthetic defaults
 * constructor, found by reflection and cached in constructorRef.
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

class Placeholder_IconJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Placeholder.Icon>() {
  /**
   * The index of each name here is the value selectName returns, so this order must match the
   * branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size", "name")

  /**
   * Used for both color and backgroundColor, since the two share one type.
   */
  private val colorAdapter: JsonAdapter<Color.Jsonized?> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(), "color")

  private val sizeAdapter: JsonAdapter<DimensionSize> =
      moshi.adapter(DimensionSize::class.java, emptySet(), "size")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Volatile so that a constructor looked up on one thread is seen by others; concurrent first
   * calls may each do the lookup, which only repeats work.
   */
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
    // Every bit starts set, meaning use the default; bit 1 is cleared when backgroundColor is read
    // and bit 2 when size is read, while color and name have no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> color = colorAdapter.fromJson(reader)
        1 -> {
          backgroundColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          size = sizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared; an object holding only name leaves the mask at
    // -1, so the defaults constructor is used.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Placeholder.Icon(
          color = color,
          backgroundColor = backgroundColor,
          size = size,
          name = name ?: throw Util.missingProperty("name", "name", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Placeholder.Icon> = this.constructorRef ?:
          Placeholder.Icon::class.java.getDeclaredConstructor(Color.Jsonized::class.java,
          Color.Jsonized::class.java, DimensionSize::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          color,
          backgroundColor,
          size,
          name ?: throw Util.missingProperty("name", "name", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Placeholder.Icon?) {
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
