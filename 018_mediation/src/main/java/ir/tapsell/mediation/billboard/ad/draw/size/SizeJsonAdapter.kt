/*
 * Reads and writes Size as a JSON object with portrait and landscape entries, handing each one to
 * the OrientationSize adapter from Moshi. It uses the same mask scheme with two bits. When both
 * keys are present it calls the direct constructor. Otherwise a cached default-arguments
 * constructor fills in the missing orientation. A JSON null for either key throws instead of
 * falling back to the default.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Size>() {
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  /**
   * One adapter instance serves both orientations.
   */
  private val orientationSizeAdapter: JsonAdapter<Size.OrientationSize> =
      moshi.adapter(Size.OrientationSize::class.java, emptySet(), "portrait")

  @Volatile
  private var constructorRef: Constructor<Size>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Size").append(')')
  }

  override fun fromJson(reader: JsonReader): Size {
    var portrait: Size.OrientationSize? = null
    var landscape: Size.OrientationSize? = null
    // Bit 0x1 tracks portrait and bit 0x2 tracks landscape; unknown keys are skipped and leave the
    // mask alone.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // unexpectedNull builds a JsonDataException that names the key and the reader path.
          portrait =  orientationSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "portrait", "portrait", reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          landscape = orientationSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "landscape", "landscape", reader)
          mask = mask and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // Clearing the two low bits of -1 gives -4, which means both locals were assigned non-null
    // values, so the casts cannot fail.
    return if (mask == -4) {
      Size(
          portrait = portrait as Size.OrientationSize,
          landscape = landscape as Size.OrientationSize
      )
    } else {
      // Some properties were absent: the synthetic constructor applies their defaults.
      var localConstructor: Constructor<Size>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor = Size::class.java.getDeclaredConstructor(Size.OrientationSize::class.java,
            Size.OrientationSize::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
    // A missing key leaves its variable null and its bit set, so the constructor ignores that null
    // argument and builds a default OrientationSize in its place.
    localConstructor!!.newInstance(portrait, landscape, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Size?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    orientationSizeAdapter.toJson(writer, value.portrait)
    writer.name("landscape")
    orientationSizeAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }
}
