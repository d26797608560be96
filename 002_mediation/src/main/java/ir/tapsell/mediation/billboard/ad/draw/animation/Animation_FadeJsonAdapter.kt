/*
 * Converts Animation.Fade to and from a JSON object holding a list of floats under values and a
 * nested AnimationConfig under config, which is read and written by the adapter Moshi resolves for
 * that type. Both keys are required, so no default constructor is involved and the instance is
 * built directly once the object ends.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class Animation_FadeJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Fade>() {
    private val options: JsonReader.Options = JsonReader.Options.of("values", "config")

    private val valuesAdapter: JsonAdapter<List<Float>> = moshi.adapter<List<Float>>(
        Types.newParameterizedType(
            MutableList::class.java,
            Float::class.javaObjectType
        ), emptySet(), "values")

    private val configAdapter: JsonAdapter<AnimationConfig> = moshi.adapter<AnimationConfig>(AnimationConfig::class.java,
        emptySet(), "config")

    /**
     * 36 is the exact result length: 21 for the prefix, 14 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Animation.Fade").append(')')
    }

    override fun fromJson(reader: JsonReader): Animation.Fade {
        var values: List<Float>? = null
        var config: AnimationConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> values = valuesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "values", "values", reader)

                1 -> config = configAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("config", "config", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object fails here with a missing-property error, while a key given
        // as null has already failed inside the loop.
        return Animation.Fade(
            values = values ?: throw Util.missingProperty("values", "values", reader),
            config = config ?: throw Util.missingProperty("config", "config", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Animation.Fade?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        valuesAdapter.toJson(writer, value.values)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }
}
