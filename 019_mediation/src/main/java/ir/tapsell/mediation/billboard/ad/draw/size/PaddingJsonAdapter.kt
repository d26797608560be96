/*
 * Converts Padding to and from a JSON object with integer fields left, top, right and bottom,
 * using the Moshi reader and writer. fromJson matches each name against options, reads it through
 * intAdapter, rejects JSON null, and records in a bit mask which fields appeared, while toJson
 * always writes all four. When every field is present the constructor is called directly;
 * otherwise a reflective defaults constructor is looked up once, kept in constructorRef and given
 * the mask so missing fields take their declared defaults.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PaddingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Padding>() {
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right", "bottom")

  @JvmField
  public val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "left")

  @Volatile
  @JvmField
  public var constructorRef: Constructor<Padding>? = null

  /**
   * Capacity 29 is the exact length: 21 characters of prefix, 7 for Padding and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Padding").append(')') }

  override fun fromJson(reader: JsonReader): Padding {
    // Starts with all bits set, and reading field n clears bit n, so a set bit later means that
    // parameter was absent; with only left and top present the mask ends as 0xfffffffc.
    var mask0 = -1
    // Missing fields stay 0 rather than null because the reflective call below passes them to int
    // parameters, which cannot receive null.
    var left: Int? = 0
    var top: Int? = 0
    var right: Int? = 0
    var bottom: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          left = intAdapter.fromJson(reader)
          if (left == null) {
            throw Util.unexpectedNull("left", "left", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          top = intAdapter.fromJson(reader)
          if (top == null) {
            throw Util.unexpectedNull("top", "top", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          right = intAdapter.fromJson(reader)
          if (right == null) {
            throw Util.unexpectedNull("right", "right", reader)
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          bottom = intAdapter.fromJson(reader)
          if (bottom == null) {
            throw Util.unexpectedNull("bottom", "bottom", reader)
          }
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
    // Equals 0xfffffff0 only when bits 0 to 3 are all cleared, meaning all four names were read; a
    // repeated name just overwrites the earlier value.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Padding(
        left = left!!,
        top = top!!,
        right = right!!,
        bottom = bottom!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then invoke the actual constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Padding::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Int::class.java,
          Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        left,
        top,
        right,
        bottom,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Padding?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("left")
    intAdapter.toJson(writer, value_.left)
    writer.name("top")
    intAdapter.toJson(writer, value_.top)
    writer.name("right")
    intAdapter.toJson(writer, value_.right)
    writer.name("bottom")
    intAdapter.toJson(writer, value_.bottom)
    writer.endObject()
  }
}
