/*
 * Converts AnimationConfig to and from a JSON object with the keys duration, repeatCount,
 * repeatMode and interpolator. Each value is handed to an adapter that the Moshi instance supplies
 * at construction. Reading fills local variables and a bitmask as names match. When all four keys
 * appear, the primary constructor is called directly; otherwise a cached reflective constructor
 * lets the class supply defaults for the missing keys. Writing always emits all four keys in a
 * fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.InterpolatorType
import ir.tapsell.mediation.billboard.RepeatMode
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class AnimationConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AnimationConfig>() {
    /**
     * Order matters: selectName returns the index in this list, so the when branches in fromJson
     * map 0 to duration through 3 to interpolator.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "repeatCount", "repeatMode",
        "interpolator")

    private val durationAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java,
        emptySet(), "duration")

    private val repeatCountAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
        "repeatCount")

    private val repeatModeAdapter: JsonAdapter<RepeatMode> = moshi.adapter<RepeatMode>(RepeatMode::class.java,
        emptySet(), "repeatMode")

    private val interpolatorAdapter: JsonAdapter<InterpolatorType> =
        moshi.adapter<InterpolatorType>(InterpolatorType::class.java,
        emptySet(), "interpolator")

    /**
     * Looked up on the first read that lacks a key and reused afterwards; concurrent first reads
     * may each look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AnimationConfig>? = null

    /**
     * The capacity 37 is the exact length of the result: 21 for the prefix, 15 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AnimationConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): AnimationConfig {
        var duration: Time? = null
        // Holds a placeholder only; if repeatCount is absent its mask bit stays set and the
        // constructor default replaces this 0.
        var repeatCount: Int? = 0
        var repeatMode: RepeatMode? = null
        var interpolator: InterpolatorType? = null
        // Each property read from JSON clears its bit; properties still set take the constructor defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an error naming the property, unlike
                    // an absent key, which falls back to the default.
                    duration = durationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    repeatCount = repeatCountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("repeatCount", "repeatCount",
                            reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    repeatMode = repeatModeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("repeatMode", "repeatMode",
                            reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    interpolator = interpolatorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("interpolator", "interpolator",
                            reader)
                    mask = mask and 8.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, so this holds only when every one of the four
        // keys was read; for example, omitting repeatMode leaves the bit for 4 set and gives -12.
        if (mask == -16) {
            return AnimationConfig(
                duration = duration as Time,
                repeatCount = repeatCount as Int,
                repeatMode = repeatMode as RepeatMode,
                interpolator = interpolator as InterpolatorType
            )
        }
        val localConstructor: Constructor<AnimationConfig> = this.constructorRef
            ?: AnimationConfig::class.java.getDeclaredConstructor(
                Time::class.java,
                Int::class.javaPrimitiveType,
                RepeatMode::class.java,
                InterpolatorType::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which arguments to ignore in favour of
        // defaults, so the null or 0 placeholders for unread keys are never used; the trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(duration, repeatCount, repeatMode, interpolator, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: AnimationConfig?) {
        // Null input is refused rather than written as JSON null, so callers needing null output
        // must wrap the adapter first.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)
        writer.name("repeatCount")
        repeatCountAdapter.toJson(writer, value.repeatCount)
        writer.name("repeatMode")
        repeatModeAdapter.toJson(writer, value.repeatMode)
        writer.name("interpolator")
        interpolatorAdapter.toJson(writer, value.interpolator)
        writer.endObject()
    }
}
