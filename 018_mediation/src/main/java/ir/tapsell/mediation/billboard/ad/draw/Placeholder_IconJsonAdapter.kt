/*
 * Converts Placeholder.Icon to and from a JSON object with the keys color, backgroundColor, size
 * and name. fromJson matches keys in any order and skips unknown ones. It clears a mask bit for
 * each defaulted field it reads, then builds the object directly or through a cached reflective
 * constructor that fills in the missing defaults. name is required in both cases: an explicit null
 * or an absent key throws. toJson writes all four keys in a fixed order.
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
 * @see Placeholder.Icon
 */
public class Placeholder_IconJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Placeholder.Icon>() {
  /**
   * fromJson's branches use these indexes: 0 color, 1 backgroundColor, 2 size, 3 name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size", "name")

  private val colorAdapter: JsonAdapter<Color.Jsonized> = moshi.adapter(Color.Jsonized::class.java,
      emptySet(), "color")

  private val sizeAdapter: JsonAdapter<DimensionSize> = moshi.adapter(DimensionSize::class.java,
      emptySet(), "size")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Cached after the first read that lacks backgroundColor or size; volatile so the stored
   * reference is visible across threads.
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
    // Only bits 1 and 2 are ever cleared. name has no bit and is checked on its own.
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
        // An explicit JSON null for name fails at once, and the error names the key and the
        // reader's path.
        3 -> name = nameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Even when both defaulted fields are present, a missing name still throws missingProperty
    // here.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are present.
      return Placeholder.Icon(
          color = color,
          backgroundColor = backgroundColor,
          size = size,
          name = name ?: throw Util.missingProperty("name", "name", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Placeholder.Icon::class.java.getDeclaredConstructor(Color.Jsonized::class.java,
          Color.Jsonized::class.java, DimensionSize::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          color,
          backgroundColor,
          size,
          name ?: throw Util.missingProperty("name", "name", reader),
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Placeholder.Icon?) {
    // Null values are rejected; wrap the adapter with nullSafe to write them.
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
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
