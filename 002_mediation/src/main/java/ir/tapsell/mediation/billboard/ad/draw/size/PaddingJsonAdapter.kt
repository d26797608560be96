/*
 * Reads and writes Padding as a JSON object with integer keys left, top, right and bottom.
 * fromJson tracks present keys in a bit mask and builds Padding directly when all four appear.
 * Otherwise it goes through a cached default-argument constructor, so missing sides get their
 * declared default of zero.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaddingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Padding>() {
    val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right",
        "bottom")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "left")

    @Volatile
    var constructorRef: Constructor<Padding>? = null

    /**
     * 29 is the exact length: 21 for the prefix, 7 for Padding, 1 for the parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Padding").append(')')
    }

    override fun fromJson(reader: JsonReader): Padding {
        // These zeros are placeholders. A missing side's value comes from the constructor default,
        // chosen by its mask bit, not from here.
        var left: Int = 0
        var top: Int = 0
        var right: Int = 0
        var bottom: Int = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any side throws rather than becoming zero.
                    left = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left",
                        "left", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top",
                        "top", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    right = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right",
                        "right", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    bottom = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottom",
                        "bottom", reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means bits 0 to 3 were all cleared, so all four sides were read.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return Padding(
                left = left,
                top = top,
                right = right,
                bottom = bottom
            )
        } else {
            // Example: {"left":4,"top":2} leaves mask 0xFFFFFFFC. Bits 2 and 3 stay set, so right
            // and bottom take their default of 0 in the synthetic constructor, which is looked up
            // once and kept in constructorRef.
            val localConstructor: Constructor<Padding> = this.constructorRef ?:
                    Padding::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(left, top, right, bottom, mask0, null)
        }
    }

    /**
     * Always emits all four keys, so a round trip turns omitted sides into explicit zeros.
     */
    override fun toJson(writer: JsonWriter, value_: Padding?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("left")
        intAdapter.toJson(writer, value_.left)
        writer.name("top")
        intAdapter.toJson(writer, value_.top)
        writer.name("right")
        intAdapter.toJson(writer, value_.right)
        writer.name("bottom")
        intAdapter.toJson(writer, value_.bottom)
        writer.endObject()
    }
}
