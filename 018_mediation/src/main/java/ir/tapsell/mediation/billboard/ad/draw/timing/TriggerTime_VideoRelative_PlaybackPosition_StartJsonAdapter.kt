/*
 * Maps PlaybackPosition.Start to a JSON object with a single delay key of type Time and back,
 * mirroring the Complete adapter. A mask records whether delay was parsed. If it was, Start is
 * built directly; if not, the defaults constructor, resolved by reflection and cached, fills in
 * the declared default. Unknown keys are skipped, and a null delay throws.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Start
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Start>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("delay")

    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "delay")

    @Volatile
    private var constructorRef: Constructor<Start>? = null

    override fun toString(): String =
        buildString(70) { append("GeneratedJsonAdapter(TriggerTime.VideoRelative.PlaybackPosition.Start)") }

    override fun fromJson(reader: JsonReader): Start? {
        var delay: Time? = null
        // Bit cleared for each parameter that was read; set bits use the default value.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    delay = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay", reader)
                    // mask and 1.inv() clears bit 0, so -1 becomes -2, marking delay as supplied.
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

        // -2 means every parameter was read, so the cast of delay cannot meet null.
        if (mask == -2) {
            return Start(delay as Time)
        }
        val localConstructor: Constructor<Start> = this.constructorRef
            ?: Start::class.java.getDeclaredConstructor(
                Time::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passing null for delay together with mask -1 makes Start's constructor substitute its
        // default delay; the trailing null fills the marker slot.
        return localConstructor.newInstance(delay, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Start?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("delay")
        timeAdapter.toJson(writer, value.delay)

        writer.endObject()
    }
}
