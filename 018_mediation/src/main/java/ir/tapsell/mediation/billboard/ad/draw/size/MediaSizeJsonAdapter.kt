/*
 * Converts MediaSize to and from a JSON object with required "portrait" and "landscape" members,
 * sending each member through one shared MediaOrientationSize adapter. Reading fills the two
 * locals in whatever order the keys arrive and checks both only after the object ends. Writing
 * emits portrait, then landscape.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MediaSizeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  /**
   * One adapter is reused for both keys because both hold the same type.
   */
  private val orientationSizeAdapter: JsonAdapter<MediaSize.MediaOrientationSize> =
      moshi.adapter<MediaSize.MediaOrientationSize>(MediaSize.MediaOrientationSize::class.java,
      emptySet(), "portrait")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("MediaSize").append(')') }

  public override fun fromJson(reader: JsonReader): MediaSize {
    var portrait: MediaSize.MediaOrientationSize? = null
    var landscape: MediaSize.MediaOrientationSize? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is portrait and 1 is landscape, matching the order of the options. A repeated key
      // keeps its last value, and unknown keys are skipped.
      when (reader.selectName(options)) {
        0 -> {
          portrait = orientationSizeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("portrait", "portrait", reader)
        }
        1 -> {
          landscape = orientationSizeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("landscape", "landscape", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing orientation throws here, whereas an explicit null already threw while it was being
    // read.
    return MediaSize(
      portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
      landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MediaSize?) {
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
