/*
 * Reads and writes PlaybackPosition.Complete as a JSON object holding one delay field of type
 * Time. fromJson tracks with a bit mask whether delay arrived. When it did, Complete is built
 * through its ordinary constructor. Otherwise it goes through the Kotlin defaults constructor, so
 * Complete's own default delay applies. toJson always writes delay.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Complete
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class TriggerTime_VideoRelative_PlaybackPosition_CompleteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Complete>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("delay")

    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "delay")

    @Volatile
    private var constructorRef: Constructor<Complete>? = null

    override fun toString(): String =
        buildString(73) { append("GeneratedJsonAdapter(TriggerTime.VideoRelative.PlaybackPosition.Complete)") }

    override fun fromJson(reader: JsonReader): Complete? {
        var delay: Time? = null
        // Bit cleared for each parameter that was read; set bits use the default value.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    delay = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay", reader)
                    // Clearing bit 0 turns -1 into -2, the only value the check below treats as
                    // delay present.
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        if (mask == -2) {
            return Complete(delay as Time)
        }
        // The defaults constructor takes the arguments plus the mask and a marker; it is looked up
        // by reflection once and cached in the volatile field, though concurrent first calls may
        // each look it up.
        val localConstructor: Constructor<Complete> = this.constructorRef
            ?: Complete::class.java.getDeclaredConstructor(
                Time::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: with no delay key, mask stays -1 and delay is null, so the set bit 0 tells the
        // constructor to use its default.
        return localConstructor.newInstance(delay, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Complete?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("delay")
        timeAdapter.toJson(writer, value.delay)

        writer.endObject()
    }
}
