/*
 * Converts Animation.Scale to and from JSON objects keyed valuesOfX, valuesOfY, pivotX, pivotY and
 * config, using one shared list adapter for both value lists. fromJson stores each known key it
 * meets and skips unknown ones. A mask starting at -1 has bit 2 cleared when pivotX is read and
 * bit 3 cleared when pivotY is read. After the object ends, a mask with both bits cleared leads to
 * the plain constructor, and any other mask leads to a cached reflective defaults constructor that
 * fills the missing pivots. toJson writes every key in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Animation_ScaleJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Scale>() {
    /**
     * selectName returns positions in this list, 0 for valuesOfX up to 4 for config, which the
     * when branches match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX",
            "valuesOfY",
            "pivotX",
            "pivotY",
            "config")

    /**
     * The same adapter decodes both valuesOfX and valuesOfY, since they share the List<Float>
     * type.
     */
    private val listAdapter: JsonAdapter<List<Float>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Float::class.javaObjectType), emptySet(), "valuesOfX")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(),
            "pivotX")

    private val configAdapter: JsonAdapter<AnimationConfig> = moshi.adapter(AnimationConfig::class.java, emptySet(),
            "config")

    @Volatile
    private var constructorRef: Constructor<Animation.Scale>? = null

    /**
     * The capacity of 37 equals the built string's length: 20 for GeneratedJsonAdapter, 2 for the
     * parentheses and 15 for Animation.Scale.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter").append('(').append("Animation.Scale").append(')')
        }

    override fun fromJson(reader: JsonReader): Animation.Scale {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        var pivotX: Float = 0f
        var pivotY: Float = 0f
        var config: AnimationConfig? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are dropped, and a repeated known key overwrites the earlier value.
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
                2 -> {
                    pivotX = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pivotX", "pivotX", reader)
                    // pivotX is the third parameter, so it owns bit 2 (value 4), and 0xfffffffb
                    // clears only that bit.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pivotY = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pivotY", "pivotY", reader)
                    // pivotY is the fourth parameter and owns bit 3 (value 8).
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> config = configAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("config", "config", reader)
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 minus 4 and 8, meaning both pivots were present. If only pivotY came,
        // the mask is 0xfffffff7, which fails this test, so pivotX takes its default.
        if (mask0 == 0xfffffff3.toInt()) {
            // All defaulted parameters were present, so the primary constructor can be used.
            return Animation.Scale(
                    valuesOfX = valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
                    valuesOfY = valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
                    pivotX = pivotX,
                    pivotY = pivotY,
                    config = config ?: throw Util.missingProperty("config", "config", reader)
                    )
        } else {
            // Use the synthetic defaults constructor so absent values take their defaults.
            val localConstructor: Constructor<Animation.Scale> = this.constructorRef
                    ?: Animation.Scale::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                            Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                            AnimationConfig::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits in mask0 make the constructor substitute declared defaults. Required lists
            // and config are still checked first and raise missingProperty when absent.
            return localConstructor.newInstance(
                    valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
                    valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
                    pivotX,
                    pivotY,
                    config ?: throw Util.missingProperty("config", "config", reader),
                    mask0,
                    /* DefaultConstructorMarker */ null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Animation.Scale?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written, including the pivots, so the output needs no defaults when
        // read back.
        writer.beginObject()
        writer.name("valuesOfX")
        listAdapter.toJson(writer, value_.valuesOfX)
        writer.name("valuesOfY")
        listAdapter.toJson(writer, value_.valuesOfY)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value_.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value_.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}
