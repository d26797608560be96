/*
 * Converts MediaSize.MediaOrientationSize to and from JSON with five optional keys, each read by
 * its own Moshi adapter. While reading, a bit mask records which keys were present. If all five
 * were seen, the ordinary constructor is called directly. Otherwise Kotlin's default-argument
 * constructor is found by reflection, cached, and given the mask so that absent fields take their
 * declared defaults.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ScaleType

import java.lang.reflect.Constructor

class MediaSize_MediaOrientationSizeJsonAdapter(moshi: Moshi) :
    JsonAdapter<MediaSize.MediaOrientationSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height",
      "dimensionRatio", "padding", "resizeMode")

  private val dimensionSizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter(DimensionSize::class.java, emptySet(), "width")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "dimensionRatio")

  private val paddingAdapter: JsonAdapter<Padding?> = moshi.adapter(Padding::class.java,
      emptySet(), "padding")

  private val scaleTypeAdapter: JsonAdapter<ScaleType> = moshi.adapter(ScaleType::class.java,
      emptySet(), "resizeMode")

  /**
   * The constructor is looked up lazily and shared across threads. Two threads racing here may
   * each look it up, but they find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MediaSize.MediaOrientationSize>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("MediaSize.MediaOrientationSize").append(')') }

  override fun fromJson(reader: JsonReader): MediaSize.MediaOrientationSize {
    var width: DimensionSize? = null
    var height: DimensionSize? = null
    var dimensionRatio: String? = null
    var padding: Padding? = null
    var resizeMode: ScaleType? = null
    // Starts with every bit set. Bits 0 to 4 stand for width, height, dimensionRatio, padding and
    // resizeMode, and a bit is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          width = dimensionSizeAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is passed
          // through as given rather than replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          height = dimensionSizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          dimensionRatio = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          padding = paddingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // Only resizeMode is non-nullable, so a JSON null for it throws instead of falling back
          // to FIT.
          resizeMode = scaleTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resizeMode",
              "resizeMode", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only when all five low bits are cleared, meaning every key was present. That
    // also guarantees resizeMode is non-null for the cast below.
    if (mask0 == 0xffffffe0.toInt()) {
      return MediaSize.MediaOrientationSize(
          width = width,
          height = height,
          dimensionRatio = dimensionRatio,
          padding = padding,
          resizeMode = resizeMode as ScaleType
      )
    } else {
      // The signature is the five fields followed by the int mask and the marker parameter of
      // Kotlin's default-argument constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MediaSize.MediaOrientationSize> =
          this.constructorRef ?: MediaSize.MediaOrientationSize::class.java.getDeclaredConstructor(
          DimensionSize::class.java, DimensionSize::class.java, String::class.java,
          Padding::class.java, ScaleType::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, input holding only "width" leaves mask0 as 0xfffffffe. Bits 1 to 4 are still
      // set, so height, dimensionRatio and padding become null and resizeMode becomes FIT.
      return localConstructor.newInstance(
          width,
          height,
          dimensionRatio,
          padding,
          resizeMode,
          mask0,
          null
      )
    }
  }

  /**
   * All five keys are always written, and null values are handed to their adapters rather than
   * omitted here.
   */
  override fun toJson(writer: JsonWriter, value_: MediaSize.MediaOrientationSize?) {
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
    writer.name("resizeMode")
    scaleTypeAdapter.toJson(writer, value_.resizeMode)
    writer.endObject()
  }
}
