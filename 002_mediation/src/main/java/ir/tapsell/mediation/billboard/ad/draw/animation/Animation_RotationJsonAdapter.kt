/*
 * Converts Animation.Rotation to and from a JSON object with values, pivotX, pivotY and config.
 * values and config are required and fail when absent, while the two pivots are optional. A
 * bitmask records which pivots were read, and when either is missing a cached reflective
 * constructor lets the class fill in its defaults. One float adapter serves both pivots, and
 * writing always emits all four keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Animation_RotationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Rotation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("values", "pivotX", "pivotY", "config")

    private val valuesAdapter: JsonAdapter<List<Float>> = moshi.adapter<List<Float>>(
        Types.newParameterizedType(
            MutableList::class.java,
            Float::class.javaObjectType
        ), emptySet(), "values")

    /**
     * Shared by pivotX and pivotY, since both use the same primitive float type.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType, emptySet(),
        "pivotX")

    private val configAdapter: JsonAdapter<AnimationConfig> = moshi.adapter<AnimationConfig>(AnimationConfig::class.java,
        emptySet(), "config")

    @Volatile
    private var constructorRef: Constructor<Animation.Rotation>? = null

    /**
     * 40 is the exact result length: 21 for the prefix, 18 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("Animation.Rotation").append(')')
    }

    override fun fromJson(reader: JsonReader): Animation.Rotation {
        var values: List<Float>? = null
        // Placeholder for an absent pivot; the constructor default replaces it because that
        // pivot's mask bit stays set.
        var pivotX: Float? = 0f
        var pivotY: Float? = 0f
        var config: AnimationConfig? = null
        // Each optional property read from JSON clears its bit; properties still set take the constructor defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // values and config clear no mask bit, since their absence is an error rather than
                // a default.
                0 -> values = valuesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "values", "values", reader)

                1 -> {
                    pivotX = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pivotX", "pivotX", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    pivotY = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pivotY", "pivotY", reader)
                    mask = mask and 4.inv()
                }

                3 -> config = configAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("config", "config", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the pivot bits are ever cleared, so -7 (-1 with 2 and 4 removed) means both pivots
        // were read; with only pivotX read the mask is -3 and the reflective path runs.
        if (mask == -7) {
            return Animation.Rotation(
                values = values ?: throw Util.missingProperty("values", "values", reader),
                pivotX = pivotX as Float,
                pivotY = pivotY as Float,
                config = config ?: throw Util.missingProperty("config", "config", reader)
            )
        }
        val localConstructor: Constructor<Animation.Rotation> = this.constructorRef
            ?: Animation.Rotation::class.java.getDeclaredConstructor(
                List::class.java,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                AnimationConfig::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The required values and config are checked again here because this path runs whenever a
        // pivot is missing, whether or not they were read; the mask marks the unread pivots for
        // defaults and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            values ?: throw Util.missingProperty("values", "values", reader),
            pivotX,
            pivotY,
            config ?: throw Util.missingProperty("config", "config", reader),
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Animation.Rotation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        valuesAdapter.toJson(writer, value.values)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }
}
