/*
 * Reads and writes Shape.Rounded as a JSON object that holds four corner radii, each optional on
 * input. Each corner that is parsed clears its own bit in a mask. When all four corners are
 * present the ordinary constructor runs; otherwise the mask is passed to Kotlin's defaults
 * constructor, so omitted corners take their declared defaults. Writing always emits all four keys
 * in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
internal class Shape_RoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.Rounded>() {
    private val options = JsonReader.Options.of("topLeftRadius", "topRightRadius",
            "bottomLeftRadius", "bottomRightRadius")

    /**
     * A single Int adapter is shared by all four corners.
     */
    private val intAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "topLeftRadius")

    @Volatile
    private var constructorRef: Constructor<Shape.Rounded>? = null

    override fun fromJson(reader: JsonReader): Shape.Rounded {
        var topLeftRadius: Int? = 0
        var topRightRadius: Int? = 0
        var bottomLeftRadius: Int? = 0
        var bottomRightRadius: Int? = 0
        // Bits 0 to 3 track topLeft, topRight, bottomLeft and bottomRight in that order; a set bit
        // means that value was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    topLeftRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topLeftRadius",
                            "topLeftRadius", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    topRightRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topRightRadius",
                            "topRightRadius", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bottomLeftRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomLeftRadius",
                            "bottomLeftRadius", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    bottomRightRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomRightRadius",
                            "bottomRightRadius", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all four bits cleared the mask is 0xfffffff0. Example: if only topLeft and
        // bottomRight are read, -1 with bits 0 and 3 cleared gives 0xfffffff6, so the else branch
        // runs and topRight and bottomLeft use their defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            Shape.Rounded(
                    topLeftRadius as Int,
                    topRightRadius as Int,
                    bottomLeftRadius as Int,
                    bottomRightRadius as Int
            )
        } else {
            // The defaults constructor takes the four radii, the mask and a marker; it is looked
            // up on first need and then cached in constructorRef.
            val localConstructor: Constructor<Shape.Rounded> = this.constructorRef ?: Shape.Rounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Absent corners are passed as their 0 placeholders; the constructor replaces them
            // because their mask bits are still set.
            localConstructor.newInstance(
                    topLeftRadius,
                    topRightRadius,
                    bottomLeftRadius,
                    bottomRightRadius,
                    mask0,
            null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Shape.Rounded?) {
        // A null value throws here; wrap this adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topLeftRadius")
        intAdapter.toJson(writer, value_.topLeftRadius)
        writer.name("topRightRadius")
        intAdapter.toJson(writer, value_.topRightRadius)
        writer.name("bottomLeftRadius")
        intAdapter.toJson(writer, value_.bottomLeftRadius)
        writer.name("bottomRightRadius")
        intAdapter.toJson(writer, value_.bottomRightRadius)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(35).apply { append("GeneratedJsonAdapter(Shape.Rounded)") }.toString()
    }
}
