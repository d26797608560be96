/*
 * Moshi adapter that reads and writes PlaybackPosition.Start as a JSON object with a single
 * "delay" key. While reading, fromJson skips unknown keys and records in a bit mask whether
 * "delay" was seen. If it was, the primary constructor is called directly; if not, a reflective
 * constructor taking a mask is looked up once, cached, and used. toJson writes the delay back
 * through the same Time adapter.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

class TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Start>() {
    private val options: JsonReader.Options = JsonReader.Options.of("delay")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "delay")

    @volatile
    private var constructorRef: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start>? = null


    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "TriggerTime.VideoRelative.PlaybackPosition.Start" + ")"
    }

    override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Start {
        var delay: Time? = null
        // Starts with every bit set; bit 0 is cleared once "delay" is read, so -1 becomes
        // 0xfffffffe, that is -2.
        var mask0 = -1
        reader.beginObject(); run {
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        // An explicit JSON null for "delay" throws instead of falling back to a
                        // default.
                        delay = timeAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("delay", "delay", reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
        }
        reader.endObject()
        val result: TriggerTime.VideoRelative.PlaybackPosition.Start
        // Equal to -2 only when "delay" appeared, so the cast on delay is then sound.
        if (mask0 == 0xfffffffe.toInt()) {
            result = TriggerTime.VideoRelative.PlaybackPosition.Start(
                    delay = delay as Time
            )
        } else {
            // Finds the constructor taking (Time, int, marker) and caches it in the volatile
            // field; the mask -1 passed here tells it that delay was absent. Concurrent callers
            // may both look it up, and either result is equally valid.
            val localConstructor: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start> = this.constructorRef ?:
            TriggerTime.VideoRelative.PlaybackPosition.Start::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            result = localConstructor.newInstance(delay,
                    mask0,
                    null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative.PlaybackPosition.Start?) {
        // Null values are rejected here; nullSafe() is needed to write them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("delay")
        timeAdapter.toJson(writer, value.delay)
        writer.endObject()
    }
}
