/*
 * Converts Animation.Rotation to and from JSON objects keyed values, pivotX, pivotY and config,
 * handing each value to an adapter taken from the Moshi instance given at construction. fromJson
 * reads the object once and keeps each known value. It also uses a bit mask to record which of
 * pivotX and pivotY appeared, then builds the result through either the plain constructor or a
 * defaults constructor found by reflection. toJson always writes all four keys, so its own output
 * reads back through the plain constructor.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Animation_RotationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Rotation>() {
    /**
     * The order here fixes the indexes selectName returns, 0 for values through 3 for config,
     * which the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("values",
            "pivotX",
            "pivotY",
            "config")

    private val listAdapter: JsonAdapter<List<Float>> = moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(),
            "values")

    /**
     * One adapter serves both pivotX and pivotY, since both are primitive floats with no
     * qualifiers.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(),
            "pivotX")

    private val configAdapter: JsonAdapter<AnimationConfig> = moshi.adapter(AnimationConfig::class.java, emptySet(),
            "config")

    @Volatile
    private var constructorRef: Constructor<Animation.Rotation>? = null

    /**
     * The capacity of 40 is the exact length: 20 for GeneratedJsonAdapter, 2 for the parentheses
     * and 18 for Animation.Rotation.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter").append('(').append("Animation.Rotation").append(')')
        }

    override fun fromJson(reader: JsonReader): Animation.Rotation {
        var values: List<Float>? = null
        var pivotX: Float = 0f
        var pivotY: Float = 0f
        var config: AnimationConfig? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key runs its branch again, so the last value wins. Clearing the same mask
            // bit twice changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> values = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("values", "values", reader)
                1 -> {
                    pivotX = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pivotX", "pivotX", reader)
                    // Bit 1 (value 2) stands for pivotX, the second constructor parameter, so
                    // 0xfffffffd clears just that bit.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pivotY = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pivotY", "pivotY", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> config = configAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("config", "config", reader)
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, so this holds only when both pivots were
        // read. With only pivotX present, the mask stays 0xfffffffd and the else branch runs.
        if (mask0 == 0xfffffff9.toInt()) {
            // All defaulted parameters were present, so the primary constructor can be used.
            return Animation.Rotation(
                    values = values ?: throw Util.missingProperty("values", "values", reader),
                    pivotX = pivotX,
                    pivotY = pivotY,
                    config = config ?: throw Util.missingProperty("config", "config", reader)
                    )
        } else {
            // Use the synthetic defaults constructor so absent values take their defaults.
            val localConstructor: Constructor<Animation.Rotation> = this.constructorRef
                    ?: Animation.Rotation::class.java.getDeclaredConstructor(List::class.java,
                            Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                            AnimationConfig::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Under Kotlin's defaults constructor, each set bit in mask0 makes the matching
            // parameter take its declared default. values and config still throw missingProperty
            // if absent.
            return localConstructor.newInstance(
                    values ?: throw Util.missingProperty("values", "values", reader),
                    pivotX,
                    pivotY,
                    config ?: throw Util.missingProperty("config", "config", reader),
                    mask0,
                    /* DefaultConstructorMarker */ null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Animation.Rotation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        listAdapter.toJson(writer, value_.values)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value_.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value_.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}
