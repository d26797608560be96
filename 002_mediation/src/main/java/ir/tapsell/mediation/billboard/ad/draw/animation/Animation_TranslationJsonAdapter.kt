/*
 * Converts Animation.Translation to and from JSON objects with the keys valuesOfX, valuesOfY and
 * config. None of these properties is optional, so fromJson needs no mask or reflection. Once the
 * object is closed, it calls the constructor directly after checking that all three keys appeared.
 * Both lists share one adapter obtained from Moshi, and toJson writes the three keys in a fixed
 * order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class Animation_TranslationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Translation>() {
    /**
     * selectName returns the position in this list, so 0, 1 and 2 in fromJson map to valuesOfX,
     * valuesOfY and config.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY",
        "config")

    private val listOfFloatAdapter: JsonAdapter<List<Float>> =
            moshi.adapter<List<Float>>(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
                setOf(), "valuesOfX")
    private val animationConfigAdapter: JsonAdapter<AnimationConfig> =
            moshi.adapter<AnimationConfig>(AnimationConfig::class.java, setOf(), "config")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(Animation.Translation)")
    }

    override fun fromJson(reader: JsonReader): Animation.Translation {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        var config: AnimationConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unrecognised names give -1. A key that appears more than once is read again, and its
            // last value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws unexpectedNull at once. This differs from an
                    // absent key, which is only detected after the loop and throws
                    // missingProperty.
                    valuesOfX = listOfFloatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("valuesOfX", "valuesOfX", reader)
                }
                1 -> {
                    valuesOfY = listOfFloatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("valuesOfY", "valuesOfY", reader)
                }
                2 -> {
                    config = animationConfigAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("config", "config", reader)
                }
            }
        }
        reader.endObject()
        // Runs only after endObject, so an object that omits any of the three keys fails here
        // instead of producing a partial Translation.
        return Animation.Translation(
            valuesOfX = valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX",
                reader),
            valuesOfY = valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY",
                reader),
            config = config ?: throw Util.missingProperty("config", "config", reader)
        )
    }

    /**
     * Null is rejected with an exception rather than written; wrap the adapter with nullSafe to
     * allow it.
     */
    override fun toJson(writer: JsonWriter, value_: Animation.Translation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valuesOfX")
        listOfFloatAdapter.toJson(writer, value_.valuesOfX)
        writer.name("valuesOfY")
        listOfFloatAdapter.toJson(writer, value_.valuesOfY)
        writer.name("config")
        animationConfigAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}
