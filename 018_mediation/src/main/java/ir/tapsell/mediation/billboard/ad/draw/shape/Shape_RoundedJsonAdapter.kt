/*
 * Converts Shape.Rounded to and from a JSON object with four corner radius fields through Moshi.
 * fromJson clears one mask bit for each corner it reads. If all four appear, it builds the object
 * directly. Otherwise it passes the mask to the reflectively found defaults constructor, cached
 * after first use, so missing corners take their declared zero default. toJson always writes all
 * four fields in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Shape_RoundedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Shape.Rounded>() {
  /**
   * Option indexes 0 to 3 match the when branches below, so the order of names here must stay
   * aligned with them.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("topLeftRadius", "topRightRadius", "bottomLeftRadius",
      "bottomRightRadius")

  /**
   * One Int adapter is shared by all four corner fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "topLeftRadius")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Shape.Rounded").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<Shape.Rounded>? = null

  public override fun fromJson(reader: JsonReader): Shape.Rounded {
    var topLeftRadius: Int? = 0
    var topRightRadius: Int? = 0
    var bottomLeftRadius: Int? = 0
    var bottomRightRadius: Int? = 0
    // Bits 0 to 3 stand for the four corners in option order, and a set bit means that corner was
    // not read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          topLeftRadius = intAdapter.fromJson(reader)
          if (topLeftRadius == null) {
            throw Util.unexpectedNull("topLeftRadius", "topLeftRadius", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          topRightRadius = intAdapter.fromJson(reader)
          if (topRightRadius == null) {
            throw Util.unexpectedNull("topRightRadius", "topRightRadius", reader)
          }
          // 0xfffffffd clears bit 1, and each branch clears only its own bit, so a repeated key
          // overwrites the value and leaves the mask as it was.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bottomLeftRadius = intAdapter.fromJson(reader)
          if (bottomLeftRadius == null) {
            throw Util.unexpectedNull("bottomLeftRadius", "bottomLeftRadius", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          bottomRightRadius = intAdapter.fromJson(reader)
          if (bottomRightRadius == null) {
            throw Util.unexpectedNull("bottomRightRadius", "bottomRightRadius", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all clear. For example, JSON with only topLeftRadius leaves
    // the mask at 0xfffffffe and takes the reflective path.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Shape.Rounded(
        topLeftRadius = topLeftRadius!!,
        topRightRadius = topRightRadius!!,
        bottomLeftRadius = bottomLeftRadius!!,
        bottomRightRadius = bottomRightRadius!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<Shape.Rounded> = this.constructorRef ?:
        Shape.Rounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Arguments follow the constructor's parameter order, then the mask and a null marker slot.
    return localConstructor.newInstance(
      topLeftRadius,
      topRightRadius,
      bottomLeftRadius,
      bottomRightRadius,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Shape.Rounded?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topLeftRadius")
    intAdapter.toJson(writer, value_.topLeftRadius)
    writer.name("topRightRadius")
    intAdapter.toJson(writer, value_.topRightRadius)
    writer.name("bottomLeftRadius")
    intAdapter.toJson(writer, value_.bottomLeftRadius)
    writer.name("bottomRightRadius")
    intAdapter.toJson(writer, value_.bottomRightRadius)
    writer.endObject()
  }
}
