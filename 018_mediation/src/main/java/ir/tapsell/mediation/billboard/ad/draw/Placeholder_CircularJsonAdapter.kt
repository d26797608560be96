/*
 * Reads and writes Placeholder.Circular as a JSON object with three named fields. fromJson matches
 * each name to an index, reads color and backgroundColor with one shared color adapter and size
 * with a size adapter, and records in a bit mask which defaulted fields were present. If both
 * defaulted fields were present it calls the constructor directly; otherwise it calls the
 * defaults-aware constructor by reflection, passing the mask. toJson always writes all three
 * names, including null values.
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

internal class Placeholder_CircularJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Placeholder.Circular>() {
  /**
   * The order here fixes the indices that selectName returns below: 0 color, 1 backgroundColor, 2
   * size.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor", "size")

  private val colorAdapter: JsonAdapter<Color.Jsonized?> = moshi.adapter(Color.Jsonized::class.java, emptySet(),
      "color")

  private val sizeAdapter: JsonAdapter<DimensionSize?> = moshi.adapter(DimensionSize::class.java,
      emptySet(), "size")

  /**
   * Filled on the first read that needs the defaults constructor and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<Placeholder.Circular>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Placeholder.Circular").append(')') }

  public override fun fromJson(reader: JsonReader): Placeholder.Circular {
    var color: Color.Jsonized? = null
    var backgroundColor: Color.Jsonized? = null
    var size: DimensionSize? = null
    // All bits start set, and a set bit means "use the default". Bit 1 stands for backgroundColor
    // and bit 2 for size.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // color has no default, so reading it leaves the mask unchanged; if it is absent it stays
        // null.
        0 -> color = colorAdapter.fromJson(reader)
        1 -> {
          backgroundColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          size = sizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // With both fields present the mask is -1 with bits 1 and 2 cleared, which is 0xfffffff9. If
    // only size appears, the mask is 0xfffffffb, bit 1 stays set, and the else branch lets the
    // constructor default backgroundColor.
    return if (mask0 == 0xfffffff9.toInt()) {
      Placeholder.Circular(
        color = color,
        backgroundColor = backgroundColor,
        size = size
      )
    } else {
      val localConstructor: Constructor<Placeholder.Circular> = this.constructorRef
          ?: Placeholder.Circular::class.java.getDeclaredConstructor(Color.Jsonized::class.java, Color.Jsonized::class.java, DimensionSize::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          color,
          backgroundColor,
          size,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Placeholder.Circular?) {
    // A null value is rejected here rather than written as JSON null.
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
