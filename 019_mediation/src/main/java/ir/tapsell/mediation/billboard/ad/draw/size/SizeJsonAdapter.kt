/*
 * Reads and writes Size as a JSON object holding a portrait and a landscape entry, each delegated
 * to the adapter for Size.OrientationSize. A present entry must not be JSON null, and its bit in
 * mask0 is cleared. After the object ends, the mask decides between the plain constructor and the
 * cached synthetic defaults constructor, which fills in defaults for whichever entries were
 * missing.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Size>() {
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  @JvmField
  public val orientationSizeAdapter: JsonAdapter<Size.OrientationSize> =
      moshi.adapter(Size.OrientationSize::class.java, emptySet(), "portrait")

  @Volatile
  @JvmField
  public var constructorRef: Constructor<Size>? = null

  /**
   * 26 is the exact length: 21 prefix characters, 4 for Size and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Size").append(')') }

  override fun fromJson(reader: JsonReader): Size {
    var mask0 = -1
    var portrait: Size.OrientationSize? = null
    var landscape: Size.OrientationSize? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index into options, 0 for portrait and 1 for landscape, or -1 for any
      // other name, whose value is then skipped whole, nested objects included.
      when (reader.selectName(options)) {
        0 -> {
          portrait = orientationSizeAdapter.fromJson(reader)
          if (portrait == null) {
            throw Util.unexpectedNull("portrait", "portrait", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          landscape = orientationSizeAdapter.fromJson(reader)
          if (landscape == null) {
            throw Util.unexpectedNull("landscape", "landscape", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are cleared; with only portrait present the mask is
    // 0xfffffffe, so landscape is passed as null and bit 1 tells the defaults constructor to use
    // its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Size(
        portrait = portrait!!,
        landscape = landscape!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then invoke the actual constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Size::class.java.getDeclaredConstructor(Size.OrientationSize::class.java,
          Size.OrientationSize::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        portrait,
        landscape,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Size?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    orientationSizeAdapter.toJson(writer, value_.portrait)
    writer.name("landscape")
    orientationSizeAdapter.toJson(writer, value_.landscape)
    writer.endObject()
  }
}
