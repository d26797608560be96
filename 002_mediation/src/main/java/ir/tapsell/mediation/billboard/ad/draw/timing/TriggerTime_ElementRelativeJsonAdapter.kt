/*
 * Reads and writes a TriggerTime.ElementRelative as JSON with the keys elementTag, state, delay
 * and id. elementTag and state are required and may not be null. delay may be omitted, in which
 * case it takes its declared default. id is not a constructor parameter, so it is applied to the
 * built object afterwards. A mask tracks only delay, because it is the single parameter with a
 * default; the reflective defaults constructor is cached after first use. Writing emits all four
 * keys, id included, so a written object reads back with the same id.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class TriggerTime_ElementRelativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TriggerTime.ElementRelative>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("elementTag", "state", "delay", "id")

    /**
     * Shared by elementTag and id, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "elementTag")

    private val stateAdapter: JsonAdapter<TriggerTime.ElementRelative.State> =
        moshi.adapter(TriggerTime.ElementRelative.State::class.java, emptySet(), "state")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "delay")

    @Volatile
    private var constructorRef: Constructor<TriggerTime.ElementRelative>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TriggerTime.ElementRelative").append(')')
    }

    override fun fromJson(reader: JsonReader): TriggerTime.ElementRelative {
        var elementTag: String? = null
        var state: TriggerTime.ElementRelative.State? = null
        var delay: Time? = null
        var id: String? = null
        // Only bit 2 (delay) is ever cleared; presence of the other keys is checked through their
        // null values instead.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here, whereas a missing key fails later with
                    // missingProperty.
                    elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag",
                        "elementTag", reader)
                }
                1 -> {
                    state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                        "state", reader)
                }
                2 -> {
                    delay = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay",
                        "delay", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    // A null id fails like the other strings, although omitting id entirely is
                    // allowed.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
            }
        }
        reader.endObject()
        val result: TriggerTime.ElementRelative
        // "delay" present: use the primary constructor, otherwise the one that fills in defaults.
        if (mask == 0xfffffffb.toInt()) {
            result = TriggerTime.ElementRelative(
                elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                delay = delay as Time
            )
        } else {
            // Reached when delay is absent: bit 2 stays set, so the constructor substitutes
            // 0L.millis() for the null delay passed in.
            val localConstructor: Constructor<TriggerTime.ElementRelative> = this.constructorRef ?:
                    TriggerTime.ElementRelative::class.java.getDeclaredConstructor(String::class.java,
                            TriggerTime.ElementRelative.State::class.java, Time::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            result = localConstructor.newInstance(
                elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                state ?: throw Util.missingProperty("state", "state", reader),
                delay,
                mask,
                null
            )
        }
        // Construction already generated a fresh id; it is replaced only when the JSON supplied
        // one, otherwise the generated one is kept.
        result.id = id ?: result.id
        return result
    }

    override fun toJson(writer: JsonWriter, value: TriggerTime.ElementRelative?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elementTag")
        stringAdapter.toJson(writer, value.elementTag)
        writer.name("state")
        stateAdapter.toJson(writer, value.state)
        writer.name("delay")
        timeAdapter.toJson(writer, value.delay)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
