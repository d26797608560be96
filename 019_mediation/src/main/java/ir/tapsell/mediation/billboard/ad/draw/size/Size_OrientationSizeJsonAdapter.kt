/*
 * Maps Size.OrientationSize to and from a JSON object with width, height, dimensionRatio and
 * padding, handing the nested values to the DimensionSize, String and Padding adapters. Unlike the
 * other two adapters here, it does not reject JSON null, so any field may come back null. Bits
 * cleared in mask0 mark which names appeared. A full set goes straight to the constructor, while a
 * partial one goes through the defaults constructor cached in constructorRef.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Size_OrientationSizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Size.OrientationSize>() {
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("width", "height", "dimensionRatio",
      "padding")

  @JvmField
  public val dimensionSizeAdapter: JsonAdapter<DimensionSize> = moshi.adapter(DimensionSize::class.java,
      emptySet(), "width")

  @JvmField
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dimensionRatio")

  @JvmField
  public val paddingAdapter: JsonAdapter<Padding> = moshi.adapter(Padding::class.java, emptySet(),
      "padding")

  /**
   * Volatile, so a constructor found by one thread is visible to others; it is filled on the first
   * partial object and reused after that.
   */
  @Volatile
  @JvmField
  public var constructorRef: Constructor<Size.OrientationSize>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Size.OrientationSize").append(')') }

  override fun fromJson(reader: JsonReader): Size.OrientationSize {
    var mask0 = -1
    var width: DimensionSize? = null
    var height: DimensionSize? = null
    var dimensionRatio: String? = null
    var padding: Padding? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is kept and still clears the bit, so it overrides the field's
          // default rather than falling back to it.
          width = dimensionSizeAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          height = dimensionSizeAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          dimensionRatio = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          padding = paddingAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For a payload with only width and padding, the mask is 0xfffffff6: bits 1 and 2 stay set, so
    // height and dimensionRatio take their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Size.OrientationSize(
        width = width,
        height = height,
        dimensionRatio = dimensionRatio,
        padding = padding
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then invoke the actual constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Size.OrientationSize::class.java.getDeclaredConstructor(DimensionSize::class.java,
          DimensionSize::class.java, String::class.java, Padding::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        width,
        height,
        dimensionRatio,
        padding,
        mask0,
        null
      )
    }
  }

  /**
   * All four names are written every time, and a null field is handed to its adapter as is.
   */
  override fun toJson(writer: JsonWriter, value_: Size.OrientationSize?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    dimensionSizeAdapter.toJson(writer, value_.width)
    writer.name("height")
    dimensionSizeAdapter.toJson(writer, value_.height)
    writer.name("dimensionRatio")
    stringAdapter.toJson(writer, value_.dimensionRatio)
    writer.name("padding")
    paddingAdapter.toJson(writer, value_.padding)
    writer.endObject()
  }
}
