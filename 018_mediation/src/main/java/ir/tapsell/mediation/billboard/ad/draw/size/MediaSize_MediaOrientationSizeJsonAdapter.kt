/*
 * Converts MediaSize.MediaOrientationSize to and from JSON, with one delegate adapter from Moshi
 * for each property type. While reading, every key that appears clears its own bit in an int mask,
 * so afterwards the mask records which properties were absent. When all five were present, the
 * public constructor is called directly. Otherwise the Kotlin synthetic defaults constructor,
 * looked up once by reflection and cached, receives the mask and fills in defaults for the missing
 * properties.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.internal.ImageScaleMode

import java.lang.reflect.Constructor

internal class MediaSize_MediaOrientationSizeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaSize.MediaOrientationSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height",
      "dimensionRatio", "padding", "resizeMode")

  /**
   * Serves both width and height, and accepts null for either.
   */
  private val dimensionSizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter<DimensionSize?>(DimensionSize::class.java, emptySet(), "width")

  private val dimensionRatioAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "dimensionRatio")

  private val paddingAdapter: JsonAdapter<Padding?> = moshi.adapter<Padding?>(Padding::class.java,
      emptySet(), "padding")

  private val resizeModeAdapter: JsonAdapter<ImageScaleMode> =
      moshi.adapter<ImageScaleMode>(ImageScaleMode::class.java, emptySet(), "resizeMode")

  // Cached synthetic defaults constructor, used when some properties are absent
  @Volatile
  private var constructorRef: Constructor<MediaSize.MediaOrientationSize>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("MediaSize.MediaOrientationSize").append(')') }

  public override fun fromJson(reader: JsonReader): MediaSize.MediaOrientationSize {
    var width: DimensionSize? = null
    var height: DimensionSize? = null
    var dimensionRatio: String? = null
    var padding: Padding? = null
    var resizeMode: ImageScaleMode? = null
    // Bits cleared for each property present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Width clears bit 0. An explicit JSON null still counts as present and stores null, the
          // same as the default.
          width = dimensionSizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          height = dimensionSizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          dimensionRatio = dimensionRatioAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          padding = paddingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // resizeMode is the only property that rejects null, so when bit 4 is cleared the key
          // always holds a real value.
          resizeMode = resizeModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resizeMode",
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
    // Clearing all five low bits leaves 0xffffffe0, meaning every key was present, so the cast of
    // resizeMode cannot fail.
    if (mask0 == 0xffffffe0.toInt()) {
      return MediaSize.MediaOrientationSize(
        width = width,
        height = height,
        dimensionRatio = dimensionRatio,
        padding = padding,
        resizeMode = resizeMode as ImageScaleMode,
      )
    } else {
      // Example: with only width and resizeMode present, the mask is 0xffffffee. Its set bits 1 to
      // 3 tell the synthetic constructor to use defaults for height, dimensionRatio and padding.
      val localConstructor: Constructor<MediaSize.MediaOrientationSize> = this.constructorRef
          ?: MediaSize.MediaOrientationSize::class.java.getDeclaredConstructor(DimensionSize::class.java,
          DimensionSize::class.java, String::class.java, Padding::class.java,
          ImageScaleMode::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter. A null resizeMode passed here is replaced by
      // FIT because its bit is still set.
      return localConstructor.newInstance(
        width,
        height,
        dimensionRatio,
        padding,
        resizeMode,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Always writes all five names in a fixed order.
   */
  public override fun toJson(writer: JsonWriter, value_: MediaSize.MediaOrientationSize?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    dimensionSizeAdapter.toJson(writer, value_.width)
    writer.name("height")
    dimensionSizeAdapter.toJson(writer, value_.height)
    writer.name("dimensionRatio")
    dimensionRatioAdapter.toJson(writer, value_.dimensionRatio)
    writer.name("padding")
    paddingAdapter.toJson(writer, value_.padding)
    writer.name("resizeMode")
    resizeModeAdapter.toJson(writer, value_.resizeMode)
    writer.endObject()
  }
}
