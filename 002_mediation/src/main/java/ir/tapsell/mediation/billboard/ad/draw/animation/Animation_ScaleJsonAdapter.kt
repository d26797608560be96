/*
 * Converts Animation.Scale to and from JSON objects with the keys valuesOfX, valuesOfY, pivotX,
 * pivotY and config, handing each value to a sub-adapter taken from the Moshi instance at
 * construction. fromJson accepts keys in any order and skips unknown ones. It rejects explicit
 * nulls and throws at the end if either list or config never appeared. pivotX and pivotY are
 * optional, and a bit mask records which of them were read. If both were read, the constructor is
 * called directly; otherwise a reflective constructor that takes the mask is looked up once,
 * cached and reused. toJson always writes all five keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Animation_ScaleJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Scale>() {
    /**
     * The order here fixes the indices that selectName returns (0 valuesOfX through 4 config), so
     * the branches in fromJson must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY",
        "pivotX", "pivotY", "config")

    /**
     * One list adapter serves both valuesOfX and valuesOfY, and its element type is boxed Float to
     * match List<Float>.
     */
    private val listOfFloatAdapter: JsonAdapter<List<Float>> =
            moshi.adapter<List<Float>>(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
                setOf(), "valuesOfX")
    private val floatAdapter: JsonAdapter<Float> =
            moshi.adapter<Float>(Float::class.java, setOf(), "pivotX")
    private val animationConfigAdapter: JsonAdapter<AnimationConfig> =
            moshi.adapter<AnimationConfig>(AnimationConfig::class.java, setOf(), "config")

    /**
     * Caches the reflective constructor across calls and is volatile so one thread sees another's
     * write; two threads racing here only look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<Animation.Scale>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(Animation.Scale)")
    }

    override fun fromJson(reader: JsonReader): Animation.Scale {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        // The zero values are only placeholders: if a pivot key is absent its mask bit stays set,
        // and the constructor's declared default is used instead.
        var pivotX: Float = 0f
        var pivotY: Float = 0f
        var config: AnimationConfig? = null
        // Every bit starts set, meaning every parameter takes its default; reading a pivot clears
        // the bit at that parameter's position.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their value so the loop can move on
                    // to the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    valuesOfX = listOfFloatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("valuesOfX", "valuesOfX", reader)
                }
                1 -> {
                    valuesOfY = listOfFloatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("valuesOfY", "valuesOfY", reader)
                }
                2 -> {
                    pivotX = floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pivotX", "pivotX", reader)
                    // 0xfffffffB is -1 with only bit 2 cleared, and bit 2 is pivotX's position as
                    // the third constructor parameter.
                    mask0 = mask0 and 0xfffffffB.toInt()
                }
                3 -> {
                    pivotY = floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pivotY", "pivotY", reader)
                    // 0xfffffff7 clears bit 3, the position of pivotY as the fourth constructor
                    // parameter.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    config = animationConfigAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("config", "config", reader)
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, so it matches only when both pivots were
        // read; if only pivotX was read the mask is 0xfffffffB and the reflective path runs.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Animation.Scale(
                valuesOfX = valuesOfX ?: throw Util.missingProperty("valuesOfX",
                    "valuesOfX", reader),
                valuesOfY = valuesOfY ?: throw Util.missingProperty("valuesOfY",
                    "valuesOfY", reader),
                pivotX = pivotX,
                pivotY = pivotY,
                config = config ?: throw Util.missingProperty("config", "config",
                    reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Animation.Scale> = this.constructorRef ?:
                    Animation.Scale::class.java.getDeclaredConstructor(List::class.java,
                            List::class.java, Float::class.javaPrimitiveType,
                            Float::class.javaPrimitiveType, AnimationConfig::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The arguments follow the looked-up signature: two lists, two floats, config, the
            // mask and the marker slot filled with null. By Kotlin's default-argument convention,
            // each set bit makes the constructor use its default in place of the passed
            // placeholder. The lists and config stay required on this path too.
            return localConstructor.newInstance(
                valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
                valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
                pivotX,
                pivotY,
                config ?: throw Util.missingProperty("config", "config", reader),
                mask0,
                null
            )
        }
    }

    /**
     * A null value is refused instead of being written as JSON null; nullable callers must wrap
     * the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: Animation.Scale?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valuesOfX")
        listOfFloatAdapter.toJson(writer, value_.valuesOfX)
        writer.name("valuesOfY")
        listOfFloatAdapter.toJson(writer, value_.valuesOfY)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value_.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value_.pivotY)
        writer.name("config")
        animationConfigAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}
