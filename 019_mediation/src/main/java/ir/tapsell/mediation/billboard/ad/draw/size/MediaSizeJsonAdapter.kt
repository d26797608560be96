/*
 * Converts MediaSize to and from a JSON object with "portrait" and "landscape" keys. Each value is
 * handled by the adapter Moshi supplies for MediaOrientationSize. Both keys must be present and
 * non-null, and keys outside these two are skipped.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediaSizeJsonAdapter(moshi: Moshi) : JsonAdapter<MediaSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  /**
   * One adapter instance serves both fields because they share a type; the "portrait" name is
   * passed only as the lookup label.
   */
  private val mediaOrientationSizeAdapter: JsonAdapter<MediaSize.MediaOrientationSize> =
      moshi.adapter(MediaSize.MediaOrientationSize::class.java, emptySet(), "portrait")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("MediaSize").append(')') }

  override fun fromJson(reader: JsonReader): MediaSize {
    var portrait: MediaSize.MediaOrientationSize? = null
    var landscape: MediaSize.MediaOrientationSize? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is "portrait" and 1 is "landscape", following their order in options; an
        // explicit null for either throws at once.
        0 -> portrait = mediaOrientationSizeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("portrait", "portrait", reader)
        1 -> landscape = mediaOrientationSizeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("landscape", "landscape", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both sides are required, so an object holding only "portrait" fails here with a
    // missing-property error for "landscape".
    return MediaSize(
        portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
        landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
    )
  }

  /**
   * Output always writes portrait before landscape, whatever order the input had.
   */
  override fun toJson(writer: JsonWriter, value_: MediaSize?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    mediaOrientationSizeAdapter.toJson(writer, value_.portrait)
    writer.name("landscape")
    mediaOrientationSizeAdapter.toJson(writer, value_.landscape)
    writer.endObject()
  }
}
