/*
 * Reads and writes Position with Moshi, handing each orientation to the adapter Moshi supplies for
 * OrientationPosition. While reading, a bit mask records which of the two keys appeared. If both
 * appeared, the plain constructor is called; otherwise the defaults constructor is called, which
 * is found once by reflection and then cached. Writing always emits both keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PositionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Position>() {
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter").append('(').append("Position").append(')')
  }


  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  private val orientationAdapter: JsonAdapter<Position.OrientationPosition> =
      moshi.adapter(Position.OrientationPosition::class.java, emptySet(), "portrait")

  @Volatile
  private var constructorRef: Constructor<Position>? = null

  override fun fromJson(reader: JsonReader): Position? {
    var portrait: Position.OrientationPosition? = null
    var landscape: Position.OrientationPosition? = null
    // Every bit starts set, meaning "use the default"; reading portrait clears bit 0, and reading
    // landscape clears bit 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected with an exception instead of being replaced by the
          // default.
          portrait = orientationAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("portrait", "portrait", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          landscape = orientationAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("landscape", "landscape", reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, so it matches only when both keys were read.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "USELESS_CAST")
      return Position(
        portrait = portrait as Position.OrientationPosition,
        landscape = landscape as Position.OrientationPosition
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Position> = this.constructorRef ?:
          Position::class.java.getDeclaredConstructor(Position.OrientationPosition::class.java,
          Position.OrientationPosition::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the synthetic constructor which arguments to replace with defaults. With
      // only portrait present, the mask is 0xfffffffe and bit 1 is still set, so landscape becomes
      // a default OrientationPosition and the null passed for it is ignored.
      return localConstructor.newInstance(
        portrait,
        landscape,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Position?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Both keys are written every time, so reading this output back takes the direct-constructor
    // path.
    writer.beginObject()
    writer.name("portrait")
    orientationAdapter.toJson(writer, value.portrait)
    writer.name("landscape")
    orientationAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }
}
