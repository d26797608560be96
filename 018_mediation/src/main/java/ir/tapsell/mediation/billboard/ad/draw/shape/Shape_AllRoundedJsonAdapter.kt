/*
 * Reads and writes Shape.AllRounded as a JSON object with a single radius field through Moshi.
 * fromJson records in a bit mask whether radius appeared. If it did, it calls the constructor
 * directly. If it did not, it reflectively calls the defaults constructor so the declared default
 * applies, and that constructor is looked up once and cached. toJson always writes radius.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Shape_AllRoundedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Shape.AllRounded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("radius")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "radius")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Shape.AllRounded").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<Shape.AllRounded>? = null

  public override fun fromJson(reader: JsonReader): Shape.AllRounded {
    var radius: Int? = 0
    // Bit 0 set means radius was not read: for an empty object {} the mask stays -1, and after
    // radius is read it becomes 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          radius = intAdapter.fromJson(reader)
          if (radius == null) {
            throw Util.unexpectedNull("radius", "radius", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when bit 0 was cleared, so radius holds a read, non-null
    // value.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Shape.AllRounded(
        radius = radius!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<Shape.AllRounded> = this.constructorRef ?:
        Shape.AllRounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask tells the defaults constructor which arguments to replace with declared defaults,
    // and the trailing null fills the marker slot.
    return localConstructor.newInstance(
      radius,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Shape.AllRounded?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("radius")
    intAdapter.toJson(writer, value_.radius)
    writer.endObject()
  }
}
