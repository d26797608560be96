/*
 * Converts TriggerTime.VideoRelative to and from a JSON object with videoTag, position and id
 * fields through Moshi. videoTag and id share one String adapter, while position goes through the
 * adapter Moshi supplies for PlaybackPosition. Reading builds the object from the two required
 * fields and only then overrides id, so an absent id keeps the value VideoRelative gives it.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition

class TriggerTime_VideoRelativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoRelative>() {

    /**
     * selectName returns the index of a key in this list (0 videoTag, 1 position, 2 id), or -1 for
     * any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("videoTag", "position", "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "videoTag")

    private val positionAdapter: JsonAdapter<PlaybackPosition> =
        moshi.adapter(PlaybackPosition::class.java, emptySet(), "position")

    override fun toString(): String =
        buildString(47) { append("GeneratedJsonAdapter(TriggerTime.VideoRelative)") }

    override fun fromJson(reader: JsonReader): VideoRelative? {
        var videoTag: String? = null
        var position: PlaybackPosition? = null
        var id: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here throws; a key repeated in the object keeps its
                    // last value.
                    videoTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoTag", "videoTag", reader)
                }
                1 -> {
                    position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                }
                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Only videoTag and position are required; a missing one throws and reports the reader's
        // path.
        val v1 = videoTag ?: throw Util.missingProperty("videoTag", "videoTag", reader)
        val p1 = position ?: throw Util.missingProperty("position", "position", reader)
        return VideoRelative(v1, p1).apply {
            // id is not a constructor parameter, so it is assigned afterwards; when the JSON
            // omitted it, the default set by VideoRelative stays.
            this.id = id ?: this.id
        }
    }

    override fun toJson(writer: JsonWriter, value: VideoRelative?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("videoTag")
        stringAdapter.toJson(writer, value.videoTag)

        writer.name("position")
        positionAdapter.toJson(writer, value.position)

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.endObject()
    }
}
