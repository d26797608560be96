/*
 * Reads and writes Size.OrientationSize as a JSON object with optional width, height,
 * dimensionRatio and padding keys, passing each value to the DimensionSize, String or Padding
 * adapter from Moshi. Unlike the other size adapters, it accepts a JSON null for every key and
 * stores it as read, and a null still counts as present in the four-bit mask. Objects with every
 * key go through the plain constructor; others go through a cached default-arguments constructor.
 * toJson writes all four names, passing nulls on to the value adapters.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Size_OrientationSizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Size.OrientationSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height",
      "dimensionRatio", "padding")

  /**
   * Width and height share this adapter.
   */
  private val dimensionSizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter(DimensionSize::class.java, emptySet(), "width")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "dimensionRatio")

  private val paddingAdapter: JsonAdapter<Padding?> =
      moshi.adapter(Padding::class.java, emptySet(), "padding")

  @Volatile
  private var constructorRef: Constructor<Size.OrientationSize>? = null

  /**
   * 42 is 21 characters of prefix, plus 20 for "Size.OrientationSize", plus 1 parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Size.OrientationSize").append(')')
  }

  override fun fromJson(reader: JsonReader): Size.OrientationSize {
    var width: DimensionSize? = null
    var height: DimensionSize? = null
    var dimensionRatio: String? = null
    var padding: Padding? = null
    // Bits 0x1, 0x2, 0x4 and 0x8 map to width, height, dimensionRatio and padding. For example, an
    // object with only width and padding gives -1 & ~0x1 & ~0x8 = -10, so height and
    // dimensionRatio come from their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null here leaves width null but still clears its bit, so an explicit null and an
          // absent key differ only in which constructor builds the object.
          width = dimensionSizeAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          height = dimensionSizeAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          dimensionRatio = stringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          padding = paddingAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // -16 means all four keys were read, whether or not their values were null.
    return if (mask == -16) {
      Size.OrientationSize(
          width = width,
          height = height,
          dimensionRatio = dimensionRatio,
          padding = padding
      )
    } else {
      // Some properties were absent: the synthetic constructor applies their defaults.
      var localConstructor: Constructor<Size.OrientationSize>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor = Size.OrientationSize::class.java.getDeclaredConstructor(DimensionSize::class.java,
            DimensionSize::class.java, String::class.java, Padding::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
    localConstructor!!.newInstance(width, height, dimensionRatio, padding, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Size.OrientationSize?) {
    // Callers must wrap this adapter with nullSafe to write a null OrientationSize.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    dimensionSizeAdapter.toJson(writer, value.width)
    writer.name("height")
    dimensionSizeAdapter.toJson(writer, value.height)
    writer.name("dimensionRatio")
    stringAdapter.toJson(writer, value.dimensionRatio)
    writer.name("padding")
    // Whether a null value keeps its key in the output depends on the writer's serializeNulls
    // setting.
    paddingAdapter.toJson(writer, value.padding)
    writer.endObject()
  }
}
