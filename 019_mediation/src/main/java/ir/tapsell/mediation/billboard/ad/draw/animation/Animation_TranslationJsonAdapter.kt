/*
 * Converts Animation.Translation to and from JSON objects keyed valuesOfX, valuesOfY and config.
 * Every parameter is required, so fromJson needs no mask or reflective constructor and always
 * calls the plain constructor after reading. A JSON null for any key fails at once with
 * unexpectedNull, while an absent key fails only after endObject, through missingProperty. toJson
 * writes the three keys in a fixed order using the same delegate adapters.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Animation_TranslationJsonAdapter(moshi: Moshi) :
    JsonAdapter<Animation.Translation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX",
            "valuesOfY",
            "config")

    /**
     * One List<Float> adapter decodes and encodes both the X and Y value lists.
     */
    private val listAdapter: JsonAdapter<List<Float>> = moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(),
            "valuesOfX")

    private val configAdapter: JsonAdapter<AnimationConfig> = moshi.adapter(AnimationConfig::class.java, emptySet(),
            "config")

    /**
     * The capacity of 43 is the exact result length: 20 for GeneratedJsonAdapter, 2 for the
     * parentheses and 21 for Animation.Translation.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter").append('(').append("Animation.Translation").append(')')
        }

    override fun fromJson(reader: JsonReader): Animation.Translation {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        var config: AnimationConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is valuesOfX, 1 is valuesOfY and 2 is config, following the options order.
            // Unknown names are skipped along with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> valuesOfX = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("valuesOfX", "valuesOfX", reader)
                1 -> valuesOfY = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("valuesOfY", "valuesOfY", reader)
                2 -> config = configAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("config", "config", reader)
            }
        }
        reader.endObject()
        // The missing-key checks run in parameter order, so when several keys are absent, the
        // error names valuesOfX first.
        return Animation.Translation(
                valuesOfX = valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
                valuesOfY = valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
                config = config ?: throw Util.missingProperty("config", "config", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: Animation.Translation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valuesOfX")
        listAdapter.toJson(writer, value_.valuesOfX)
        writer.name("valuesOfY")
        listAdapter.toJson(writer, value_.valuesOfY)
        writer.name("config")
        configAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}
