/*
 * Reads and writes a Size.OrientationSize as a JSON object with the keys width, height,
 * dimensionRatio and padding, passing each value to an adapter obtained from Moshi. While reading,
 * a bit mask records which keys appeared. When all four did, the primary constructor is called
 * directly; otherwise a reflective constructor that also takes the mask fills in the defaults of
 * the missing ones. That constructor is looked up once and cached. Writing always emits all four
 * names in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Size_OrientationSizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Size.OrientationSize>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("width", "height", "dimensionRatio", "padding")

    private val dimensionSizeAdapter: JsonAdapter<DimensionSize> =
        moshi.adapter(DimensionSize::class.java, emptySet(), "width")

    private val dimensionRatioAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "dimensionRatio")

    private val paddingAdapter: JsonAdapter<Padding> = moshi.adapter(Padding::class.java, emptySet(),
        "padding")

    /**
     * Cached lazily by fromJson; concurrent first calls may each look it up, which only repeats
     * the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Size.OrientationSize>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("Size.OrientationSize").append(')')
    }
    override fun fromJson(reader: JsonReader): Size.OrientationSize? {
        var width: DimensionSize? = null
        var height: DimensionSize? = null
        var dimensionRatio: String? = null
        var padding: Padding? = null
        // Starts with every bit set; reading key i clears bit i, so a set bit means the key was
        // absent.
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
                    // No null check here: an explicit JSON null is stored as null and still counts
                    // as present.
                    width = dimensionSizeAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    height = dimensionSizeAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    dimensionRatio = dimensionRatioAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    padding = paddingAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // All four properties present: use the primary constructor directly.
        if (mask == 0xfffffff0.toInt()) {
            return Size.OrientationSize(
                width = width,
                height = height,
                dimensionRatio = dimensionRatio,
                padding = padding
            )
        } else {
            // Beyond the four values, this constructor takes the mask, whose set bits pick the
            // parameter defaults, and a marker argument passed as null.
            val localConstructor: Constructor<Size.OrientationSize> = this.constructorRef ?:
                    Size.OrientationSize::class.java.getDeclaredConstructor(DimensionSize::class.java, DimensionSize::class.java,
                            String::class.java, Padding::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Example: if only width and height are present, the mask is 0xfffffffc, so
            // dimensionRatio and padding take their declared defaults.
            return localConstructor.newInstance(
                width,
                height,
                dimensionRatio,
                padding,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Size.OrientationSize?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        dimensionSizeAdapter.toJson(writer, value.width)
        writer.name("height")
        dimensionSizeAdapter.toJson(writer, value.height)
        writer.name("dimensionRatio")
        dimensionRatioAdapter.toJson(writer, value.dimensionRatio)
        writer.name("padding")
        paddingAdapter.toJson(writer, value.padding)
        writer.endObject()
    }
}
