/*
 * Reads and writes Size as a JSON object with portrait and landscape entries, each handed to the
 * OrientationSize adapter. A mask of the keys read selects the direct constructor when both are
 * present. When either is missing, it selects a cached default-argument constructor.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Size>() {
    val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

    val orientationSizeAdapter: JsonAdapter<Size.OrientationSize?> =
        moshi.adapter(Size.OrientationSize::class.java, emptySet(), "portrait")

    @Volatile
    var constructorRef: Constructor<Size>? = null

    /**
     * 26 is the exact length: a 21-character prefix, 4 for Size, one parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Size").append(')')
    }

    override fun fromJson(reader: JsonReader): Size {
        var portrait: Size.OrientationSize? = null
        var landscape: Size.OrientationSize? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null orientation throws; only an absent key falls back to the
                    // empty default.
                    portrait = orientationSizeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("portrait", "portrait", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    landscape = orientationSizeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("landscape", "landscape", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 were cleared, so both values were read and are non-null,
        // since each bit clears only after a non-null assignment.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return Size(
                portrait = portrait!!,
                landscape = landscape!!
            )
        } else {
            // With only portrait present the mask is 0xFFFFFFFE. Bit 1 stays set, so the synthetic
            // constructor substitutes a default OrientationSize for landscape.
            val localConstructor: Constructor<Size> = this.constructorRef ?:
                    Size::class.java.getDeclaredConstructor(
                    Size.OrientationSize::class.java,
                    Size.OrientationSize::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(portrait, landscape, mask0, null)
        }
    }

    /**
     * Writes both orientations every time, portrait first.
     */
    override fun toJson(writer: JsonWriter, value_: Size?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        orientationSizeAdapter.toJson(writer, value_.portrait)
        writer.name("landscape")
        orientationSizeAdapter.toJson(writer, value_.landscape)
        writer.endObject()
    }
}
