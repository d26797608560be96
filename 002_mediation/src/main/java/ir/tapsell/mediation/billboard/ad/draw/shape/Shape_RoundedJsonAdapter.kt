/*
 * Converts the four-corner shape to and from a JSON object keyed by corner name. While reading,
 * each recognised key clears its own bit in a mask that starts at -1, so the low four bits show
 * which corners were missing. If every corner appeared, the direct constructor is used. Any gap
 * falls back to a synthetic constructor, found by reflection and cached in a volatile field, which
 * applies the class defaults to the flagged parameters.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Shape_RoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.Rounded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topLeftRadius", "topRightRadius",
        "bottomLeftRadius", "bottomRightRadius")

    /**
     * One Int adapter is shared by all four corner fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "topLeftRadius")

    @Volatile
    private var constructorRef: Constructor<Shape.Rounded>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("Shape.Rounded").append(')')
        }

    override fun fromJson(reader: JsonReader): Shape.Rounded {
        var topLeftRadius: Int? = 0
        var topRightRadius: Int? = 0
        var bottomLeftRadius: Int? = 0
        var bottomRightRadius: Int? = 0
        // Bits 0 to 3 stand for topLeft, topRight, bottomLeft and bottomRight, and a set bit means
        // that key has not been seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here is an error rather than a fallback to zero.
                    topLeftRadius = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("topLeftRadius", "topLeftRadius", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    topRightRadius = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("topRightRadius", "topRightRadius", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bottomLeftRadius = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bottomLeftRadius", "bottomLeftRadius",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    bottomRightRadius = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bottomRightRadius", "bottomRightRadius",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // This matches only when all four low bits were cleared. If only topLeftRadius and
        // bottomRightRadius are present, the mask is 0xfffffff6, so the reflective path runs and
        // defaults topRight and bottomLeft.
        if (mask0 == 0xfffffff0.toInt()) {
            return Shape.Rounded(
                topLeftRadius = topLeftRadius as Int,
                topRightRadius = topRightRadius as Int,
                bottomLeftRadius = bottomLeftRadius as Int,
                bottomRightRadius = bottomRightRadius as Int
            )
        }
        // The parameter list is the four ints, then the mask int, then the marker type.
        val localConstructor: Constructor<Shape.Rounded> = this.constructorRef ?:
                Shape.Rounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Unseen corners still pass their local zeros, but their mask bits make the constructor
        // use the defaults instead.
        return localConstructor.newInstance(
            topLeftRadius,
            topRightRadius,
            bottomLeftRadius,
            bottomRightRadius,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Shape.Rounded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every corner is written in a fixed order, zeros included.
        writer.beginObject()
        writer.name("topLeftRadius")
        this.intAdapter.toJson(writer, value.topLeftRadius)
        writer.name("topRightRadius")
        this.intAdapter.toJson(writer, value.topRightRadius)
        writer.name("bottomLeftRadius")
        this.intAdapter.toJson(writer, value.bottomLeftRadius)
        writer.name("bottomRightRadius")
        this.intAdapter.toJson(writer, value.bottomRightRadius)
        writer.endObject()
    }
}
