/*
 * Converts VideoRelative trigger times to and from JSON objects with the keys videoTag, position
 * and id. Both videoTag and position are required, so fromJson uses no bit mask and calls the
 * constructor directly, then assigns id if it was present. The String adapter built for videoTag
 * also reads and writes id.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition

class TriggerTime_VideoRelativeJsonAdapter(moshi: Moshi) : JsonAdapter<VideoRelative>() {
  private val options: JsonReader.Options = JsonReader.Options.of("videoTag", "position", "id")

  private val videoTagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoTag")

  private val positionAdapter: JsonAdapter<PlaybackPosition> =
      moshi.adapter(PlaybackPosition::class.java, emptySet(), "position")

  override fun fromJson(reader: JsonReader): VideoRelative {
    var videoTag: String? = null
    var position: PlaybackPosition? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order in options: 0 is videoTag, 1 is position, 2 is id, and -1 is
      // any other key.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected with unexpectedNull, while a key that never appears is
        // caught after the loop with missingProperty.
        0 -> videoTag = videoTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoTag",
            "videoTag", reader)
        1 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        2 -> id = videoTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
            // Unknown keys and their values, including nested objects, are discarded rather than
            // rejected.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoRelative(
        videoTag = videoTag ?: throw Util.missingProperty("videoTag", "videoTag", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader)
    ).apply {
          // Keeps the constructor's id when the input has none.
          this.id = id ?: this.id
        }
  }

  /**
   * Writes every key, including id, in the same order as options, so reading the output back with
   * fromJson yields the same fields.
   */
  override fun toJson(writer: JsonWriter, value_: VideoRelative?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoTag")
    videoTagAdapter.toJson(writer, value_.videoTag)
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("id")
    videoTagAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(TriggerTime.VideoRelative)") }
}
