/*
 * Converts Placeholder.Dots to and from a JSON object with the keys color, backgroundColor and
 * size, using Moshi adapters for Color.Jsonized and DimensionSize. Parsing records in a bitmask
 * which of backgroundColor and size were present. If both were, it uses the direct constructor;
 * otherwise it uses the reflected default-argument constructor, cached after the first lookup.
 * Writing always emits all three names.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import java.lang.reflect.Constructor

class Placeholder_DotsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Placeholder.Dots>() {
    /**
     * The position of each name here is the index that selectName returns, matching the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color",
            "backgroundColor",
            "size")

    /**
     * The color and backgroundColor fields share this one adapter.
     */
    private val colorAdapter: JsonAdapter<Color.Jsonized?> =
            moshi.adapter(Color.Jsonized::class.java, emptySet(), "color")

    private val sizeAdapter: JsonAdapter<DimensionSize?> =
            moshi.adapter(DimensionSize::class.java, emptySet(), "size")

    /**
     * The capacity 38 is the exact length: 21 for the prefix, 16 for "Placeholder.Dots" and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("Placeholder.Dots").append(')') }

    @Volatile
    private var constructorRef: Constructor<Placeholder.Dots>? = null

    override fun fromJson(reader: JsonReader): Placeholder.Dots {
        var color: Color.Jsonized? = null
        var backgroundColor: Color.Jsonized? = null
        var size: DimensionSize? = null
        // The mask starts as -1, with every bit set. Reading backgroundColor clears bit 1 and
        // reading size clears bit 2; color is never masked.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> color = colorAdapter.fromJson(reader)
                1 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    size = sizeAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unrecognised keys are skipped together with their values instead of failing
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff9 only when bits 1 and 2 are both cleared. If only
        // backgroundColor is present, the mask is left at 0xfffffffb, so the reflective path runs
        // and size falls back to its default.
        return if (mask == 0xfffffff9.toInt()) {
            Placeholder.Dots(
                color = color,
                backgroundColor = backgroundColor,
                size = size
            )
        } else {
            // The lookup matches the default-argument constructor's signature: three values, the
            // int mask and the marker class.
            val localConstructor: Constructor<Placeholder.Dots> = this.constructorRef ?:
            Placeholder.Dots::class.java.getDeclaredConstructor(Color.Jsonized::class.java,
                Color.Jsonized::class.java, DimensionSize::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here the mask tells the constructor which arguments to replace with defaults; the
            // final null is the marker argument.
            localConstructor.newInstance(color, backgroundColor, size, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Placeholder.Dots?) {
        if (value_ == null) {
            // Null values throw instead of being written; wrapping with nullSafe is the way to
            // allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
